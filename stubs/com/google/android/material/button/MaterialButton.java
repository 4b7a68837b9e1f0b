// Stands in for com.google.android.material.button.MaterialButton: a platform Button whose icon is
// drawn before its text.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The icon is always the left drawable and untinted, where Material uses the start side and
     * iconTint.
     */
    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public Drawable getIcon() {
        return getCompoundDrawables()[0];
    }

    public void setIconResource(int iconResourceId) {
        setIcon(iconResourceId == 0 ? null : getContext().getDrawable(iconResourceId));
    }
}
