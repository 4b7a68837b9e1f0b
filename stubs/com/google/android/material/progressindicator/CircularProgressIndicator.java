// Stands in for com.google.android.material.progressindicator.CircularProgressIndicator: a platform
// (indeterminate) ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always indeterminate; Material's indicator is determinate unless told otherwise.
        setIndeterminate(true);
    }
}
