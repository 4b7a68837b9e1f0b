/*
 * Shows the app's about screen. onCreateView inflates the binding, wires each button to open a
 * link, show an alert or go back, and fills in the version text. Every link button goes through
 * openUrl, which hands the address to any app that can view it and shows a toast when none can.
 * The binding exists only between onCreateView and onDestroyView, which clears it.
 */
package com.melvozo.campernight.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.userprofile.AccountViewModel
import bindings.AboutBinding

import com.melvozo.campernight.BuildConfig
import com.melvozo.campernight.R

import java.util.Locale

/**
 * About fragment with the about information and legal links of the app
 */
class About : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below are valid only while
     * the view exists.
     */
    private var binding : AboutBinding? = null

    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance.
     */
    val viewModel: AccountViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AboutBinding.inflate(inflater, container, false)
        binding!!.button3.setOnClickListener {
            openUrl(Urls.PRIVACY_POLICY)
        }
        binding!!.button1.setOnClickListener {
            openUrl(Urls.TERMS_AND_CONDITIONS)
        }
        binding!!.button7.setOnClickListener {
            openUrl(Urls.SUPPORT)
        }
        binding!!.button2.setOnClickListener {
            openUrl(convertHtmlTextToTag(requireContext(), R.string.donate_url))
        }
        binding!!.button8.setOnClickListener {
            openUrl(Urls.FAQ)
        }
        // The help button is only shown for Spanish and Catalan
        binding!!.button5.isVisible = Locale.getDefault().language == "es" || Locale.getDefault().language == "ca"
        // The locale is checked again at tap time, and a language other than es or ca does
        // nothing, in line with the visibility rule above.
        binding!!.button5.setOnClickListener {
            if (Locale.getDefault().language == "es") {
                openUrl(Urls.HELP_ES)
            } else {
                if (Locale.getDefault().language == "ca") {
                    openUrl(Urls.HELP_CAT)
                }
            }
        }
        binding!!.button6.setOnClickListener {
            openUrl("https://www.google.com")
        }
        binding!!.button4.setOnClickListener {
            // The build type picks the id: debug builds pass the first value and release builds
            // the second.
            val adMobAppId = if (BuildConfig.DEBUG) {
                "YOUR_ADMOB_APP_ID_DEBUG"
            } else {
                "YOUR_ADMOB_APP_ID_RELEASE"
            }
            requireContext().showAlert(requireActivity(), adMobAppId, false)
        }
        // For example, a version label of "Version" and a VERSION_NAME of "2.1" give "Version:
        // 2.1".
        val version = "${getString(R.string.version)}: ${BuildConfig.VERSION_NAME}"
        binding!!.versionText.text = version
        binding!!.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        return binding!!.root
    }

    fun openUrl(url: String) {
        // ACTION_VIEW with a parsed URI lets the system pick which app handles the address.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e : ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_no_browser_found, Toast.LENGTH_LONG).show()
        }
    }
}
