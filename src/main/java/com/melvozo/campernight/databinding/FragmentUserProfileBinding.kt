package com.melvozo.campernight.databinding

import android.widget.FrameLayout
import com.melvozo.campernight.user_profile.UserProfileLoading
import com.melvozo.campernight.user_profile.UserProfileNone
import com.melvozo.campernight.user_profile.UserProfileSome

/**
 * View binding of the profile screen's layout: its three panels.
 */
class FragmentUserProfileBinding(
    val root: FrameLayout,
    val loadingView: UserProfileLoading,
    val noneView: UserProfileNone,
    val someView: UserProfileSome,
)
