package holders

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of the signed-in panel's layout, in the order of its view ids.
 */
class UserProfileBinding(
    val aboutRow: LinearLayout,
    val aboutText: TextView,
    val plusBadge: RelativeLayout,
    val buyPlusButton: Button,
    val plusInfoButton: Button,
    val container: LinearLayout,
    val plusInfoRow: LinearLayout,
    val editProfileButton: Button,
    val emailText: TextView,
    val avatarImage: ImageView,
    val instagramText: TextView,
    val instagramRow: RelativeLayout,
    val instagramLayout: TextInputLayout,
    val loadingView: LinearLayout,
    val memberSinceRow: LinearLayout,
    val memberSinceText: TextView,
    val myPlacesRow: LinearLayout,
    val myReviewsRow: LinearLayout,
    val nameText: TextView,
    val nameLayout: TextInputLayout,
    val profilePictureButton: Button,
    val plusRow: LinearLayout,
    val signOutRow: LinearLayout,
    val shareRow: LinearLayout,
    val titleText: TextView,
    val vehicleIcon: ImageView,
    val vehicleRow: LinearLayout,
    val vehicleNameText: TextView,
)
