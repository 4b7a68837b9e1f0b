/*
 * Fills a ViewPager2 with the urls from the navigation arguments, one page per url through
 * ItemAdapter, and opens it at the position passed in. The pager reference is kept only while the
 * view exists and is cleared in onDestroyView.
 */
package gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.melvozo.campernight.R
import com.melvozo.campernight.filters.ItemAdapter

/**
 * The place's photos full screen, one per page, opened at the tapped photo.
 */
class ImageGalleryFragment : Fragment() {

    val args: ImageGalleryFragmentArgs by navArgs()

    var pager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById<ViewPager2>(R.id.imagesPager).apply {
            // Glide is tied to this fragment, so its image requests follow the fragment's
            // lifecycle.
            adapter = ItemAdapter(args.urls.toList(), Glide.with(this@ImageGalleryFragment))
            // false jumps straight to the page without animating. ViewPager2 clamps a position
            // beyond the last page to the last one.
            setCurrentItem(args.position, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager = null
    }
}
