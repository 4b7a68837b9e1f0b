package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melvozo.campernight.user_profile.UserProfileLoading

/**
 * View binding of the edit profile screen's layout.
 */
class FragmentUserProfileEditBinding(
    val root: RelativeLayout,
    val aboutInput: EditText,
    val saveButton: Button,
    val backButton: TextView,
    val avatarImage: ImageView,
    val instagramInput: EditText,
    val loadingView: UserProfileLoading,
    val photoButton: Button,
    val nameInput: EditText,
    val vehicleImage: ImageView,
    val vehicleNameInput: EditText,
    val vehicleTypeRow: RelativeLayout,
    val vehicleTypeText: TextView,
)
