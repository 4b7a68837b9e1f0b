// Stands in for androidx.core.widget.NestedScrollView: a vertically scrolling container.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Extends ScrollView; the library class extends FrameLayout.
 */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
