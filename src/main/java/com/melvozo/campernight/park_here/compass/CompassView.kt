/*
 * Draws the compass dial: a ConstraintLayout filled from view_compass that sizes its text to its
 * own width and moves its dots and ticks around a centre image as the heading changes.
 * onSizeChanged hides the view and scales every label by float factors stored as resources.
 * setAzimuth then writes the rounded degrees and the direction, rotates the dial image,
 * repositions the markers with circular constraints and shows the view again. After any size
 * change, the dial therefore stays invisible until the next azimuth arrives.
 */
package com.melvozo.campernight.park_here.compass

import androidx.constraintlayout.widget.ConstraintSet

import app.ui.holders.ViewCompassBinding
import app.ui.holders.ViewCompassBindingImpl

import azimuth.Azimuth

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.melvozo.campernight.R

import kotlin.math.roundToInt

class CompassView : ConstraintLayout {
    // The layout is a <merge>: its views become this view's children, which the binding collects.
    private val binding: ViewCompassBinding = LayoutInflater.from(context).inflate(R.layout.view_compass, this, true)
        .let { ViewCompassBindingImpl(Array(childCount) { getChildAt(it) }) }
    /**
     * Every circle constraint in setAzimuth is centred on this view.
     */
    private val centerViewId = R.id.centerImage

    /**
     * Only the attribute-set constructor exists, so the view is created by layout inflation, as in
     * fragment_compass.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Reads the raw float stored under a resource id, resolving references. The ids passed here
     * hold factors that are multiplied by the view width.
     */
    private fun getResourceFloat(id: Int): Float {
        val outValue = TypedValue()
        resources.getValue(id, outValue, true)
        return outValue.float
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //Hide until the azimuth is set
        visibility = INVISIBLE

        // Text sizes come out in pixels as width times factor; for example, a 1000-pixel-wide view
        // with a factor of 0.05 gets 50-pixel text. The labels share four tiers: big, medium,
        // small and midSmall.
        val viewWidth = w.toFloat()
        val bigSize = viewWidth * getResourceFloat(R.dimen.text_22)
        val mediumSize = viewWidth * getResourceFloat(R.dimen.text_20)
        val smallSize = viewWidth * getResourceFloat(R.dimen.text_18)
        val midSmallSize = viewWidth * getResourceFloat(R.dimen.text_16)
        binding.degreesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigSize)
        binding.directionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        binding.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize)
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize)
        binding.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize)
        binding.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize)
        binding.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.hashtagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.authorNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.authorHandleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
        binding.locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSmallSize)
    }

    @SuppressLint("DefaultLocale")
    fun setAzimuth(azimuth: Azimuth) {
        // roundToInt rounds ties upward, so 123.5 shows as 124. The text is that number, then a
        // space, then the symbol.
        val round = azimuth.degrees.roundToInt()
        binding.degreesView.setText("$round \u00ba")
        binding.directionView.text = azimuth.direction.text

        // The dial turns against the heading: at an azimuth of 90, the image and every marker base
        // angle become −90, so they move opposite to the device's turn.
        val rotation = -azimuth.degrees
        binding.dialImage.rotation = rotation

        val constraintSet = ConstraintSet()
        // clone copies the current constraints of all children, so only the circle constraints set
        // below change.
        constraintSet.clone(this)

        // The radius is half the width minus a width-scaled inset; with width 800 and factor 0.05
        // it is 400 − 40 = 360 pixels. toInt truncates the inset.
        val left = (width / 2) - (width * getResourceFloat(R.dimen.textview_text_size_micro)).toInt()

        // The four dots sit 90 degrees apart on that circle.
        constraintSet.constrainCircle(R.id.firstDot, centerViewId, left, rotation)
        constraintSet.constrainCircle(R.id.secondDot, centerViewId, left, rotation + 90)
        constraintSet.constrainCircle(R.id.thirdDot, centerViewId, left, rotation + 180)
        constraintSet.constrainCircle(R.id.fourthDot, centerViewId, left, rotation + 270)

        // Two more radii are used: leftA for the minor dots and leftB for the cardinal ticks.
        val leftA = (width / 2) - (width * getResourceFloat(R.dimen.circle_radius)).toInt()
        val leftB = (width / 2) - (width * getResourceFloat(R.dimen.compass_cardinal_tick_inset)).toInt()

        // Markers are placed every 30 degrees. The ticks at offsets 0, 90, 180 and 270 use radius
        // leftB, and the eight markers in between use leftA.
        constraintSet.constrainCircle(R.id.compass_tick_0, centerViewId, leftB, rotation)
        constraintSet.constrainCircle(R.id.firstDotA, centerViewId, leftA, rotation + 30)
        constraintSet.constrainCircle(R.id.firstDotB, centerViewId, leftA, rotation + 60)
        constraintSet.constrainCircle(R.id.compass_tick_90, centerViewId, leftB, rotation + 90)
        constraintSet.constrainCircle(R.id.secondDotA, centerViewId, leftA, rotation + 120)
        constraintSet.constrainCircle(R.id.secondDotB, centerViewId, leftA, rotation + 150)
        constraintSet.constrainCircle(R.id.compass_tick_180, centerViewId, leftB, rotation + 180)
        constraintSet.constrainCircle(R.id.thirdDotA, centerViewId, leftA, rotation + 210)
        constraintSet.constrainCircle(R.id.thirdDotB, centerViewId, leftA, rotation + 240)
        constraintSet.constrainCircle(R.id.compass_tick_270, centerViewId, leftB, rotation + 270)
        constraintSet.constrainCircle(R.id.fourthDotA, centerViewId, leftA, rotation + 300)
        constraintSet.constrainCircle(R.id.fourthDotB, centerViewId, leftA, rotation + 330)

        // Applying the set moves the markers. Only afterwards is the view made visible, which
        // undoes the hide from onSizeChanged.
        constraintSet.applyTo(this)
        setConstraintSet(null)
        requestLayout()
        visibility = VISIBLE
    }
}
