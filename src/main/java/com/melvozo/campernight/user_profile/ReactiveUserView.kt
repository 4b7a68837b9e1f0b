package com.melvozo.campernight.user_profile

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melvozo.campernight.R

/**
 * Shows a user's avatar: the picture at the url, round, with the placeholder until it loads.
 */
object ReactiveUserView {
    fun setUserProfileImage(imageView: ImageView, url: String?) {
        // Glide cancels this view's previous request, so a reused view does not end up with an
        // older avatar.
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.ic_user_profile)
            .circleCrop()
            .into(imageView)
    }
}
