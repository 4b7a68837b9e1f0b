package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import s0.E_2

/**
 * The place id is passed as the report-error screen's only argument.
 */
data class ReportErrorActionArgs(
    val placeId: String,
) : E_2 {
    override fun b(): Int = R.id.action_place_details_to_report_error

    override fun a(): Bundle {
        return Bundle().apply {
            putString("placeId", placeId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToReportError(placeId=$placeId)"
}
