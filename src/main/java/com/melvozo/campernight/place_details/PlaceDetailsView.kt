/*
 * Builds a place-details card by inflating its layout as a child and wrapping that child in
 * PlaceDetailsViewBinding. The constructor wires three recycler lists: photos with a Glide-backed
 * PhotosAdapter, features in a two-column grid, and replies, each starting with empty items. Most
 * taps go to a PlaceDetailsClickListener that gets this view and a distinct integer. Email and
 * status-icon taps call actionListener directly, and rating changes go through
 * RatingChangeListener. Callers supply place and actionListener afterwards. While actionListener
 * is null, the email and status taps do nothing.
 */
package com.melvozo.campernight.place_details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.melvozo.campernight.model.Place
import addplace.SpacingItemDecoration
import app.placedetails.ui.PhotosAdapter
import app.placedetails.ui.PlaceAction
import app.placedetails.ui.PlaceActions
import app.placedetails.ui.PlaceDetailsAdapter
import app.placedetails.ui.OpenRoutesAction
import app.placedetails.ui.PlaceDetailsClickListener
import app.placedetails.ui.RatingChangeListener
import app.ui.holders.PlaceDetailsViewBinding
import com.melvozo.campernight.R

/**
 * The constructor requires a non-null AttributeSet, so it fits inflation from XML. Creating the
 * view in code means passing an attribute set explicitly.
 */
class PlaceDetailsView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    val binding: PlaceDetailsViewBinding
    val photosAdapter: PhotosAdapter
    val featureAdapter: PlaceDetailsAdapter
    val forecastAdapter: PlaceDetailsAdapter

    var place: Place? = null
    /**
     * Handlers call this with a safe call, so an unset listener silently drops those actions.
     */
    var actionListener: ((PlaceAction) -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added explicitly. The binding
        // therefore wraps the inflated child, not the card itself.
        val view = LayoutInflater.from(context).inflate(R.layout.place_details_view, this, false)

        addView(view)
        binding = PlaceDetailsViewBinding.bind(view)

        photosAdapter = PhotosAdapter(emptyList(), Glide.with(context))
        // The two PlaceDetailsAdapter instances differ only by the constructor integer, 0 here and
        // 1 below. Context is assigned after construction, inside apply.
        featureAdapter = PlaceDetailsAdapter(0).apply {
            items = emptyList()
            this.context = context
        }
        // Despite its name, this adapter is attached to repliesList further down.
        forecastAdapter = PlaceDetailsAdapter(1).apply {
            items = emptyList()
            this.context = context
        }

        binding.photosList.run {
            adapter = photosAdapter
            // Nested scrolling is turned off so the list does not scroll by itself within its
            // parent.
            isNestedScrollingEnabled = false
            // getDimension returns a float in pixels, and toInt truncates it; for example, 12.75
            // becomes 12.
            val spacingInPixels = context.getResources().getDimension(R.dimen.photos_spacing).toInt()
            // The photos list passes 1 as the decoration's second argument, while the features and
            // replies lists pass 0.
            addItemDecoration(SpacingItemDecoration(spacingInPixels, 1))
        }

        binding.featuresList.run {
            // Features appear two per row; the forecast and photos lists set no layout manager
            // here.
            layoutManager = GridLayoutManager(context, 2 /* spanCount */)
            adapter = featureAdapter
            isNestedScrollingEnabled = false
            val spacingInPixels = context.getResources().getDimension(R.dimen.list_spacing).toInt()
            addItemDecoration(SpacingItemDecoration(spacingInPixels, 0))
        }

        binding.repliesList.run {
            adapter = forecastAdapter
            isNestedScrollingEnabled = false
            val spacingInPixels = context.getResources().getDimension(R.dimen.list_spacing).toInt()
            addItemDecoration(SpacingItemDecoration(spacingInPixels, 0))
        }

        // Indices 0 to 13 each go to a different view here. Changing a number changes which
        // behaviour the listener runs for that view.
        binding.coordinatesText.setOnClickListener(
            PlaceDetailsClickListener(this, 0)
        )

        binding.shareAction.setOnClickListener(
            PlaceDetailsClickListener(this, 10)
        )

        binding.mapsAction.setOnClickListener(
            PlaceDetailsClickListener(this, 11)
        )

        binding.reviewAction.setOnClickListener(
            PlaceDetailsClickListener(this, 12)
        )

        binding.phoneText.setOnClickListener(
            PlaceDetailsClickListener(this, 13)
        )

        // The email row, like the website and phone rows, opens its link (EMAIL: a mail to the place).
        binding.emailText.setOnClickListener { actionListener?.invoke(PlaceActions.EMAIL) }

        // The route flag, which shows whether the place is in one of the user's routes, opens the
        // user's routes for this place (OpenRoutesAction).
        binding.statusIcon.setOnClickListener { actionListener?.invoke(OpenRoutesAction) }

        // The rating listener receives this view, so it can reach the same state as the click
        // listeners.
        binding.ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this))

        binding.createdByLayout.setOnClickListener(
            PlaceDetailsClickListener(this, 1)
        )

        binding.reviewUpdateAction.setOnClickListener(
            PlaceDetailsClickListener(this, 2)
        )

        binding.favoriteButton.setOnClickListener(
            PlaceDetailsClickListener(this, 3)
        )

        binding.photoAction.setOnClickListener(
            PlaceDetailsClickListener(this, 4)
        )

        binding.cancelIcon.setOnClickListener(
            PlaceDetailsClickListener(this, 5)
        )

        binding.distanceView.setOnClickListener(
            PlaceDetailsClickListener(this, 6)
        )

        binding.actionFavorite.setOnClickListener(
            PlaceDetailsClickListener(this, 7)
        )

        binding.reviewsHeader.setOnClickListener(
            PlaceDetailsClickListener(this, 8)
        )

        binding.websiteText.setOnClickListener(
            PlaceDetailsClickListener(this, 9)
        )
        // This list gets no adapter or layout manager here, only a vertical divider drawn between
        // its rows.
        binding.ratingsList.run {
            setNestedScrollingEnabled(false)
            addItemDecoration(DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
