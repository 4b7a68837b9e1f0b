package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Builds the bitmaps of map markers.
 */
object IconFactory {
    /**
     * The marker drawable tinted with the colour resource, drawn at its own size.
     */
    @JvmStatic
    fun bitmapFromResource(markerResource: Int, colorResource: Int, context: Context?): Bitmap {
        // A null context throws IllegalArgumentException here.
        val context = requireNotNull(context)
        // mutate() keeps the tint off other drawables loaded from the same resource, which share
        // constant state.
        val drawable = context.getDrawable(markerResource)!!.mutate()
        drawable.setTint(context.getColor(colorResource))
        // createBitmap throws for drawables with no intrinsic size (-1), such as plain colours.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
