// Stand-in for Material's BottomSheetBehavior: keeps a sheet's state, peek height and half-expanded
// ratio, places the sheet in its parent for that state (hidden: gone) and tells callbacks of changes.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V sheet;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private float halfExpandedRatio = 0.5f;
    private boolean fitToContents = true;

    private BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
        sheet.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        if (sheet.getParent() instanceof View) {
            ((View) sheet.getParent()).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        }
    }

    /** The one behaviour of this sheet view (a child of the screen's layout). */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // A behaviour is made for any view, unlike Material, which throws IllegalArgumentException
        // unless the view is a CoordinatorLayout child with this behaviour.
        return (BottomSheetBehavior<V>) BEHAVIORS.computeIfAbsent(view, BottomSheetBehavior::new);
    }

    public int getState() {
        return state;
    }

    /**
     * STATE_DRAGGING and STATE_SETTLING are accepted here, where Material throws
     * IllegalArgumentException for them.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        place();
        // The sheet jumps to its new place, so callbacks hear only the final state and never
        // onSlide, unlike Material, which settles through STATE_SETTLING.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        place();
    }

    public float getHalfExpandedRatio() {
        return halfExpandedRatio;
    }

    public void setHalfExpandedRatio(float ratio) {
        halfExpandedRatio = ratio;
        place();
    }

    public boolean isFitToContents() {
        return fitToContents;
    }

    public void setFitToContents(boolean fitToContents) {
        this.fitToContents = fitToContents;
        place();
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    /** Moves the sheet so its top is where the state puts it in the parent's height. */
    private void place() {
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (!(sheet.getParent() instanceof View) || ((View) sheet.getParent()).getHeight() == 0) {
            return;
        }
        int height = ((View) sheet.getParent()).getHeight();
        int top;
        if (state == STATE_EXPANDED) {
            top = fitToContents ? Math.max(0, height - sheet.getHeight()) : 0;
        } else if (state == STATE_HALF_EXPANDED && !fitToContents) {
            top = Math.round(height * (1 - halfExpandedRatio));
        } else if (state == STATE_HIDDEN) {
            top = height;
        } else {
            top = height - peekHeight;
        }
        sheet.setTranslationY(top - sheet.getTop());
    }
}
