// Stands in for androidx.constraintlayout.widget.ConstraintLayout: a container placing its children
// as a FrameLayout does (constraints are not solved here; layouts of this app use plain layouts for
// placement).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Constraints are applied by ConstraintSet.applyTo here; the layout keeps no set of its own. */
    public void setConstraintSet(ConstraintSet set) {
    }
}
