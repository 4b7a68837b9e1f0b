/*
 * Holds the place id for the report-error navigation action. On each read, arguments places it in
 * a new Bundle under the key placeId.
 */
package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import androidx.navigation.NavDirections

data class ReportErrorActionArgs(
    val placeId: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_details_to_report_error

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("placeId", placeId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToReportError(placeId=$placeId)"
}
