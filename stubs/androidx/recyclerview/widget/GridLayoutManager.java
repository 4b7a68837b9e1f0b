// Stands in for androidx.recyclerview.widget.GridLayoutManager: rows of spanCount equal cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // The library throws below 1; this clamps.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int spans() {
        return spanCount;
    }
}
