// Stands in for com.google.android.material.card.MaterialCardView: a FrameLayout card.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Without corner radius or elevation.
 */
public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
