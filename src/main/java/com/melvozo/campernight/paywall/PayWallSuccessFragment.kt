/*
 * Shows the screen that follows a successful paywall purchase. A view binding is kept only between
 * onCreateView and onDestroyView. On view creation it logs an analytics event tagged with the
 * navigation source, then attaches a PayWallSuccessClickListener to each of four buttons; each
 * listener gets this fragment and its own integer. The navigation arguments and the
 * AccountViewModel are both resolved lazily through PayWallSuccessSupplier calls keyed by
 * integers. openUrl is a public helper that launches a link in another app.
 */
package com.melvozo.campernight.paywall

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import app.userprofile.AccountViewModel
import analytics.Analytics
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentPayWallSuccessBinding
import app.paywall.PayWallSuccessClickListener
import app.paywall.PayWallSuccessSupplier

class PayWallSuccessFragment : Fragment() {

    /**
     * The arguments are built from whatever the supplier returns for key 3, cast to Bundle. This
     * runs only on the first navArgs.value access, in onViewCreated.
     */
    private val navArgs = NavArgsLazy(PayWallSuccessFragmentArgs::class) { PayWallSuccessSupplier(this, 3).invoke() as Bundle }
    /**
     * The view model is created on first access to value, using the store, extras and factory that
     * the supplier returns for keys 0, 1 and 2.
     */
    val accountViewModel: Lazy<AccountViewModel> = createViewModelLazy(
        AccountViewModel::class,
        { PayWallSuccessSupplier(this, 0).invoke() as ViewModelStore },
        { PayWallSuccessSupplier(this, 1).invoke() as CreationExtras },
        { PayWallSuccessSupplier(this, 2).invoke() as ViewModelProvider.Factory }
    )

    /**
     * This is null outside the view's lifetime. Every binding!! below is valid only between
     * onCreateView and onDestroyView.
     */
    private var binding: FragmentPayWallSuccessBinding? = null

    /**
     * Uri.parse does not validate the string. If no installed app handles ACTION_VIEW for the URI,
     * startActivity throws, and the user sees a long toast instead of a crash.
     */
    fun openUrl(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link
            Toast.makeText(activity, R.string.contributions_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_pay_wall_success, container, false)

        binding = FragmentPayWallSuccessBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super releases the destroyed view hierarchy while the
        // fragment instance may live on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The event fires on every view creation, so returning to this screen from the back stack
        // logs it again.
        Analytics.logEvent("paywall_success.view", mapOf("source" to navArgs.value.source))

        binding!!.closeButton.setOnClickListener(PayWallSuccessClickListener(this, 0))

        binding!!.secondButton.setOnClickListener(PayWallSuccessClickListener(this, 1))

        binding!!.firstButton.setOnClickListener(PayWallSuccessClickListener(this, 2))

        binding!!.thirdButton.setOnClickListener(PayWallSuccessClickListener(this, 3))
    }
}
