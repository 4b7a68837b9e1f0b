// Stands in for androidx.appcompat.widget.AppCompatImageView: a platform ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        this(context, null);
    }

    /**
     * Unlike AppCompat, this ignores app:srcCompat.
     */
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
