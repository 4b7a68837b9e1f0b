// Stands in for androidx.recyclerview.widget.LinearLayoutManager: rows one after another, vertical
// unless told horizontal.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, so items never lay out from the end as the library does.
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }

    @Override
    int spans() {
        return 1;
    }
}
