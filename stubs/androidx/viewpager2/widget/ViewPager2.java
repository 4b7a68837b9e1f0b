// Stands in for androidx.viewpager2.widget.ViewPager2: a pager of the adapter's items, one page the
// width of the pager, laid out in a horizontal RecyclerView; setCurrentItem scrolls to that page.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewPager2 extends FrameLayout {
    private final RecyclerView pages;
    private int currentItem;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        pages.setAdapter(adapter);
        currentItem = 0;
    }

    public RecyclerView.Adapter getAdapter() {
        return pages.getAdapter();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page jumps at once, where the library animates the change
     * when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = pages.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        pages.scrollToPosition(currentItem);
    }
}
