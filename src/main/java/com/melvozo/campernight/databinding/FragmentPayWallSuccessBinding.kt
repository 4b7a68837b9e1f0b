/*
 * Wraps an already inflated success-screen view. bind inflates nothing: it looks up the close
 * button and the three buttons under the given root and keeps them with it. The caller must pass a
 * view built from R.layout.fragment_pay_wall_success.
 */
package com.melvozo.campernight.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_pay_wall_success.
 */
class FragmentPayWallSuccessBinding(
    val root: View,
    val closeButton: ImageButton,
    val firstButton: Button,
    val secondButton: Button,
    val thirdButton: Button,
) {
    companion object {
        fun bind(root: View): FragmentPayWallSuccessBinding = FragmentPayWallSuccessBinding(
            root,
            root.findViewById(R.id.closeButton),
            root.findViewById(R.id.firstButton),
            root.findViewById(R.id.secondButton),
            root.findViewById(R.id.thirdButton),
        )
    }
}
