/*
 * Inflates a profile layout into itself, collects its views into a UserProfileBinding, and fills
 * those views from a User when bindUser is called. The binding is built once, at construction.
 * requireChild throws on the first layout id it cannot find, so construction fails instead of
 * producing a partial binding. bindUser then swaps the loading layout for the details container
 * and loads the avatar through Glide. It sets the name, email, about, Instagram, vehicle and
 * member-since texts. It also gives each row a click listener that runs one of the callbacks
 * passed to it.
 */
package com.melvozo.campernight.user_profile

import addplace.ClickHandler
import addplace.ClickHandler2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeTranslated
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import holders.UserProfileBinding
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Custom view that shows a user's profile together with the rows for editing it.
 */
class UserProfileSome(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * The layout is inflated with attachToRoot false and then added through addView, so its root
     * becomes a child of this LinearLayout before any view is looked up in it.
     */
    val binding: UserProfileBinding = LayoutInflater.from(context)
        .inflate(R.layout.view_user_profile_some, this, false)
        .also { addView(it) }
        .let {
            // The arguments are positional and must follow the order of the UserProfileBinding
            // constructor. The lookups run in argument order, so the exception names the first id
            // that is missing.
            UserProfileBinding(
                requireChild<LinearLayout>(it, R.id.about_row),
                requireChild<TextView>(it, R.id.about_text),
                requireChild<RelativeLayout>(it, R.id.badge_plus),
                requireChild<Button>(it, R.id.buy_plus_button),
                // cancel_button has to be present in the layout but is not kept in the binding
                requireChild<Button>(it, R.id.buy_plus_info_button).also { _ -> requireChild<Button>(it, R.id.cancel_button) },
                requireChild<LinearLayout>(it, R.id.details_container),
                requireChild<LinearLayout>(it, R.id.plus_info_row),
                requireChild<Button>(it, R.id.edit_profile_button),
                requireChild<TextView>(it, R.id.email_text),
                requireChild<ImageView>(it, R.id.image_profile),
                requireChild<TextView>(it, R.id.instagram_text),
                requireChild<RelativeLayout>(it, R.id.instagram_row),
                requireChild<TextInputLayout>(it, R.id.instagram_layout),
                requireChild<LinearLayout>(it, R.id.loading_layout),
                requireChild<LinearLayout>(it, R.id.member_since_row),
                requireChild<TextView>(it, R.id.member_since_text),
                requireChild<LinearLayout>(it, R.id.my_places),
                requireChild<LinearLayout>(it, R.id.my_reviews_row),
                requireChild<TextView>(it, R.id.name_text),
                requireChild<TextInputLayout>(it, R.id.name_layout),
                requireChild<Button>(it, R.id.profile_picture_button),
                requireChild<LinearLayout>(it, R.id.plus_row),
                requireChild<LinearLayout>(it, R.id.sign_out_row),
                requireChild<LinearLayout>(it, R.id.share_row),
                requireChild<TextView>(it, R.id.title_text),
                requireChild<ImageView>(it, R.id.vehicle_image),
                requireChild<LinearLayout>(it, R.id.vehicle_row),
                requireChild<TextView>(it, R.id.vehicle_name_text)
            )
        }

    // Looks up a view of the inflated layout and fails the same way generated view bindings do
    private inline fun <reified T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Formats the date as an abbreviated month name and a four-digit year in US English, for
     * example "Mar" followed by the year, and puts that into the member_since string. The input
     * must be a zoned ISO-8601 date-time, because ZonedDateTime.parse throws on null or on text
     * without a zone.
     */
    private fun setMemberSinceDate(date: String?) {
        val localDate = ZonedDateTime.parse(date)
        val formatter = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)
        binding.memberSinceText.text = context.getString(
            R.string.member_since,
            localDate.format(formatter)
        )
    }

    /**
     * The callbacks are only wrapped here and run when their view is clicked. onOpenPlus is shared
     * by three views and onEditProfile by two. Listeners set here replace any set by an earlier
     * call.
     */
    fun bindUser(
        user: User,
        isPlusMember: Boolean,
        onSignOut: () -> Unit,
        onEditProfile: () -> Unit,
        onOpenPlus: () -> Unit,
        onVehicleInfo: () -> Unit,
        onAddedPlaces: () -> Unit,
        onAbout: () -> Unit,
        onUserReviews: () -> Unit,
        onShare: () -> Unit
    ) {
        // The details become visible and the loading layout is hidden before any field is filled.
        binding.container.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE

        // Set user photo
        val requestBuilder = Glide.with(this)
            .load(user.profilePicture)
            .placeholder(R.drawable.ic_user_profile)
            .circleCrop()
        // The placeholder is shown until the picture loads, and circleCrop crops the loaded image
        // to a circle.
        requestBuilder.into(binding.avatarImage)

        // Set user name
        binding.titleText.text = context.getString(R.string.profile_title)
        binding.nameText.text = user.name

        // Plus badge
        val color = ContextCompat.getColor(context, R.color.primary);
        val plusVector =
                ContextCompat.getDrawable(context, R.drawable.ic_plus_vector);

        plusVector?.setTint(color);

        // The plus badge and the buy button are never both visible: members see the badge
        // and non-members see the button.
        binding.plusBadge.visibility = if (isPlusMember) View.VISIBLE else View.GONE

        val buyPlusButton = binding.buyPlusButton
        buyPlusButton.visibility = if(isPlusMember) View.GONE else View.VISIBLE;

        // Email
        binding.emailText.text = user.email

        // About me
        val aboutMe = user.aboutMe
        // When aboutMe is null or empty, aboutText is left unchanged.
        if (!aboutMe.isNullOrEmpty()) {
            binding.aboutText.text = user.aboutMe
        }

        // Instagram
        val instagramUser = user.instagram
        val instagramText = binding.instagramText
        // Both branches start with ": ", so a handle "abc" becomes ": @abc".
        if (!instagramUser.isNullOrEmpty()) {
            instagramText.text = ": @" + user.instagram
        }
        else {
            instagramText.text = ": ${resources.getString(R.string.no_instagram)}"
        }

        // Vehicle
        val vehicleType = user.vehicleType
        val vehicleIcon = binding.vehicleIcon
        // A null or empty type falls back to the image for "OTHER".
        if (vehicleType.isNullOrEmpty()) {
            vehicleIcon.setBackgroundResource(context.getVehicleImageForType("OTHER"))

        } else {
            vehicleIcon.setBackgroundResource(
                context.getVehicleImageForType(
                    vehicleType
                )
            )
        }

        // Vehicle name
        val vehicleName = user.vehicleName
        val vehicleNameText = binding.vehicleNameText
        // The order of preference is the user's own vehicle name, then the translated type, then
        // no_vehicle. For example, an empty name with a set type shows the translated type.
        if (!vehicleName.isNullOrEmpty()) {
            vehicleNameText.text = user.vehicleName
        }
        else if (!vehicleType.isNullOrEmpty()){
            vehicleNameText.text = context.getVehicleTypeTranslated(vehicleType)
        }
        else {
            vehicleNameText.text = context.getString(R.string.no_vehicle)
        }

        // User settings
        binding.signOutRow.setOnClickListener(ClickHandler2(onSignOut, 13))
        binding.editProfileButton.setOnClickListener(ClickHandler2(onEditProfile, 10))
        binding.plusInfoRow.setOnClickListener(ClickHandler2(onOpenPlus, 12))
        binding.vehicleRow.setOnClickListener(ClickHandler2(onVehicleInfo, 15))
        buyPlusButton.setOnClickListener(ClickHandler2(onOpenPlus, 12))
        binding.myReviewsRow.setOnClickListener(ClickHandler2(onUserReviews, 16))
        binding.myPlacesRow.setOnClickListener(ClickHandler2(onAddedPlaces, 17))
        binding.aboutRow.setOnClickListener(ClickHandler2(onAbout, 18))

        // Global settings
        binding.plusRow.setOnClickListener(ClickHandler2(onOpenPlus, 12))
        binding.shareRow.setOnClickListener(ClickHandler2(onShare, 14))
        // Unlike the other rows, the Instagram row gets a ClickHandler built from the user and
        // this view rather than a callback.
        binding.instagramRow.setOnClickListener(ClickHandler(8, user, this))
        binding.profilePictureButton.setOnClickListener(ClickHandler2(onEditProfile, 10))

        // This runs last, so a createdAt that fails to parse throws only after every other view
        // and listener has been set.
        setMemberSinceDate(user.createdAt)
    }
}
