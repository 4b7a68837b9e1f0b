/*
 * Maps a fixed index to one action on the About screen: indexes 0 to 7 each open a link through
 * the owner's openUrl, and any other index pops the navigation back stack. Only index 1 builds its
 * link at click time, from the owner's context and the current user's id.
 */
package app.about

import android.content.Context
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.BuildConfig
import com.melvozo.campernight.about.About
import com.melvozo.campernight.model.User
import support.SupportUrls

class AboutClickListener(
    val owner: About,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> owner.openUrl("https://roadrest.example/faqs/")
            1 -> {
                val versionName = BuildConfig.VERSION_NAME
                val context: Context = owner.requireContext()
                // The live data may hold no user yet; then user?.id passes null to the support
                // link builder.
                val user: User? = owner.viewModel.userLiveData.value
                owner.openUrl(SupportUrls.build(context, user?.id))
            }
            2 -> owner.openUrl("https://play.google.com/store/apps/details?id=com.example.roadrest")
            3 -> owner.openUrl("https://www.facebook.com/roadrestapp")
            4 -> owner.openUrl("https://www.instagram.com/roadrest/")
            5 -> owner.openUrl("https://t.me/roadrest")
            6 -> owner.openUrl("https://www.roadrest.example/terms-conditions/")
            7 -> owner.openUrl("https://www.roadrest.example/privacy-policy/")
            else -> owner.findNavController().popBackStack()
        }
    }
}
