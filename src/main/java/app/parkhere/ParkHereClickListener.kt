/*
 * Handles clicks for several controls of ParkHereFragment with one listener class. The index given
 * at construction, not the clicked view, selects the action: index 0 closes the screen, 1 opens a
 * web page, 2 opens the level screen, 3 opens feedback-sent, and every other index opens the
 * compass.
 */
package app.parkhere

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.navigation.ActionOnlyNavDirections
import analytics.Analytics
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import com.melvozo.campernight.R
import com.melvozo.campernight.park_here.ParkHereFragment

class ParkHereClickListener(
    private val fragment: ParkHereFragment, private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                Analytics.logEvent("park_here_done_dismiss", emptyMap())
                // This branch leaves the screen by popping the back stack directly rather than
                // going through NavigationHelper.
                fragment.findNavController().popBackStack()
            }

            1 -> {
                Analytics.logEvent("park_here_10_rules_link_tapped", emptyMap())
                // If no installed app can handle ACTION_VIEW, startActivity throws
                // ActivityNotFoundException, and the catch shows a toast instead of crashing.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://vanlife.example/top-10-rules-every-responsible-vanlifer-should-know/")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fragment.activity, R.string.error_no_browser_found, Toast.LENGTH_LONG).show()
                }
            }

            2 -> {
                Analytics.logEvent("level_cta", emptyMap())
                NavigationHelper.navigate(
                    fragment,
                    ActionParkHereFragmentToLevel()
                )
            }

            // Index 3 and the fallback branch navigate without logging any analytics event.
            3 -> NavigationHelper.navigate(
                fragment, ActionOnlyNavDirections(R.id.action_park_here_fragment_to_feedback_sent)
            )
            else -> NavigationHelper.navigate(
                fragment, ActionOnlyNavDirections(R.id.action_park_here_fragment_to_compass)
            )
        }
    }
}
