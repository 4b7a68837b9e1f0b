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
    val vehicleNameRow: LinearLayout,
    val aboutText: TextView,
    val plusBadge: RelativeLayout,
    val actionsContainer: Button,
    val plusInfoButton: Button,
    val container: LinearLayout,
    val emailRow: LinearLayout,
    val photoRow: Button,
    val emailText: TextView,
    val avatarImage: ImageView,
    val instagramText: TextView,
    val avatarOverlay: RelativeLayout,
    val instagramLayout: TextInputLayout,
    val loadingView: LinearLayout,
    val memberSinceRow: LinearLayout,
    val memberSinceText: TextView,
    val vehicleRow: LinearLayout,
    val instagramRow: LinearLayout,
    val nameText: TextView,
    val nameLayout: TextInputLayout,
    val passwordRow: Button,
    val settingsRow: LinearLayout,
    val nameRow: LinearLayout,
    val settingsRow2: LinearLayout,
    val titleText: TextView,
    val vehicleIcon: ImageView,
    val aboutRow: LinearLayout,
    val vehicleNameText: TextView,
)
