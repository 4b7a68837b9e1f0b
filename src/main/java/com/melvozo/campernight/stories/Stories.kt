/*
 * Shows one story at a time as the view's background, with white title and description text pinned
 * to the bottom. Each tap moves to the next story, wrapping to the first after the last.
 * setStoriesList replaces the list and restarts at index 0. show is the only place that changes
 * the index and the displayed resources.
 */
package com.melvozo.campernight.stories

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import story.StoryItem

/**
 * A carousel of story slides: one slide at a time over its picture; a tap shows the next one.
 */
class Stories(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var stories: List<StoryItem> = emptyList()
    var currentIndex = 0
        private set
    private val titleView = TextView(context).apply { textSize = 22f; setTextColor(Color.WHITE) }
    private val descriptionView = TextView(context).apply { textSize = 16f; setTextColor(Color.WHITE) }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, not dp.
            setPadding(32, 32, 32, 32)
            addView(titleView)
            addView(descriptionView)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // coerceAtLeast(1) keeps the modulo from dividing by zero while the list is empty: the
        // index becomes 0 and show finds nothing. With three stories at index 2, a tap goes to (2
        // + 1) % 3 = 0.
        setOnClickListener { show((currentIndex + 1) % stories.size.coerceAtLeast(1)) }
    }

    fun setStoriesList(stories: List<StoryItem>) {
        this.stories = stories
        show(0)
    }

    private fun show(index: Int) {
        // An out-of-range index, including any index into an empty list, leaves both the slide and
        // currentIndex unchanged.
        val story = stories.getOrNull(index) ?: return
        currentIndex = index
        setBackgroundResource(story.drawableRes)
        titleView.setText(story.titleRes)
        descriptionView.setText(story.descRes)
    }
}
