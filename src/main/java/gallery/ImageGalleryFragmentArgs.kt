/*
 * Holds the image gallery's navigation arguments, a URL array and a start position, and rebuilds
 * them from a Bundle, throwing IllegalArgumentException when either key is missing or the array is
 * null.
 */
package gallery

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class ImageGalleryFragmentArgs(
  val urls: Array<String>,
  val position: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageGalleryFragmentArgs {
      // Set before any read so unparcelling uses this class's loader.
      bundle.setClassLoader(ImageGalleryFragmentArgs::class.java.classLoader)
      val __urls : Array<String>?
      if (bundle.containsKey("urls")) {
        __urls = bundle.getStringArray("urls")
        if (__urls == null) {
          throw IllegalArgumentException("Argument \"urls\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"urls\" is missing and does not have an android:defaultValue")
      }
      val __position : Int
      if (bundle.containsKey("position")) {
        // getInt alone would yield 0 for an absent key, so the containsKey check is what makes
        // position required.
        __position = bundle.getInt("position")
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      return ImageGalleryFragmentArgs(__urls, __position)
    }
  }
}
