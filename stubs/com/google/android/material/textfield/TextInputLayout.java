// Stands in for com.google.android.material.textfield.TextInputLayout: a vertical layout holding its
// EditText (getEditText) with the error text shown below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private final TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        // The error colour is fixed, not the theme's colorError.
        errorView.setTextColor(0xFFB00020);
        errorView.setVisibility(View.GONE);
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText becomes an ordinary child, where Material throws
        // IllegalArgumentException.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
        }
        super.addView(child, index < 0 ? indexOfChild(errorView) : index, params);
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getError() {
        return errorView.getVisibility() == View.VISIBLE ? errorView.getText() : null;
    }

    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
    }
}
