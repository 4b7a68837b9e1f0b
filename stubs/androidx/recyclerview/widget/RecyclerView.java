// Stands in for androidx.recyclerview.widget.RecyclerView: shows one row per adapter item, each made
// by onCreateViewHolder and filled by onBindViewHolder, rebuilt whenever the adapter reports a
// change; its LayoutManager stacks the rows (linear, vertical or horizontal, or a grid) with the
// offsets of its item decorations. Every row is bound (no recycling of off-screen rows).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * The flag is ignored and every change still rebuilds all rows; in the library it lets the
     * view skip remeasuring its own size when items are inserted, removed or changed.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Scrolls so that the row at this position starts at the top (left) edge. */
    public void scrollToPosition(int position) {
        // Without a LayoutManager this stub still scrolls, treating the list as vertical, where
        // the library logs an error and does nothing.
        if (position >= 0 && position < holders.size()) {
            View row = holders.get(position).itemView;
            boolean vertical = layoutManager == null || layoutManager.orientation() == VERTICAL;
            scrollTo(vertical ? 0 : row.getLeft(), vertical ? row.getTop() : 0);
        }
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every row stays bound, so any in-range position gives a holder here; the library returns
        // null for items that are not currently laid out, such as off-screen rows.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : holders) {
            if (adapter != null) {
                adapter.onViewRecycled(holder);
            }
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                int type = adapter.getItemViewType(i);
                ViewHolder holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private Rect offsetsOf(View child) {
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With no LayoutManager this stub measures and lays out the rows as one vertical column,
        // while the library lays out no children at all in that case.
        int orientation = layoutManager == null ? VERTICAL : layoutManager.orientation();
        int spans = layoutManager == null ? 1 : layoutManager.spans();
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        boolean vertical = orientation == VERTICAL;
        int across = vertical ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, across / spans);
        int along = 0;
        int lineLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = offsetsOf(child);
            LayoutParams lp = child.getLayoutParams();
            int inner = cell - (vertical ? offsets.left + offsets.right : offsets.top + offsets.bottom);
            int acrossSpec = (vertical ? lp.width : lp.height) == LayoutParams.MATCH_PARENT || spans > 1
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.EXACTLY)
                    : (vertical ? lp.width : lp.height) >= 0
                    ? MeasureSpec.makeMeasureSpec(vertical ? lp.width : lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.AT_MOST);
            int alongSize = vertical ? lp.height : lp.width;
            int alongSpec = alongSize >= 0
                    ? MeasureSpec.makeMeasureSpec(alongSize, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(acrossSpec, alongSpec);
                lineLength = Math.max(lineLength, child.getMeasuredHeight() + offsets.top + offsets.bottom);
            } else {
                child.measure(alongSpec, acrossSpec);
                lineLength = Math.max(lineLength, child.getMeasuredWidth() + offsets.left + offsets.right);
            }
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                along += lineLength;
                lineLength = 0;
            }
        }
        if (vertical) {
            setMeasuredDimension(width, resolveSize(along + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(along + getPaddingLeft() + getPaddingRight(), widthSpec), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = layoutManager == null || layoutManager.orientation() == VERTICAL;
        int spans = layoutManager == null ? 1 : layoutManager.spans();
        int across = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, across / spans);
        int along = vertical ? getPaddingTop() : getPaddingLeft();
        int lineLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = offsetsOf(child);
            int column = i % spans;
            if (vertical) {
                int left = getPaddingLeft() + column * cell + offsets.left;
                int top = along + offsets.top;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                lineLength = Math.max(lineLength, child.getMeasuredHeight() + offsets.top + offsets.bottom);
            } else {
                int top = getPaddingTop() + column * cell + offsets.top;
                int left = along + offsets.left;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                lineLength = Math.max(lineLength, child.getMeasuredWidth() + offsets.left + offsets.right);
            }
            if (column == spans - 1 || i == getChildCount() - 1) {
                along += lineLength;
                lineLength = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margins read here are never applied in onMeasure or onLayout, whereas the library's
        // layout managers offset each child by its margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(recyclerViews)) {
                view.rebuild();
            }
        }

        /**
         * Each move rebuilds and rebinds all rows here; the library moves just the one item and
         * animates it.
         */
        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        abstract int orientation();

        abstract int spans();
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    /**
     * Empty here; the library's State answers questions such as the item count during layout.
     */
    public static class State {
    }
}
