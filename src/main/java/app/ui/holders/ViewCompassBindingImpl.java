package app.ui.holders;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import com.melvozo.campernight.R;

/**
 * Concrete holder that fills the base fields from slots collected out of the layout views.
 */
public final class ViewCompassBindingImpl extends ViewCompassBinding {
    /**
     * Maps a view id to its slot in the bound array; ids listed here land at slots 19 and 20,
     * which become degreesView and directionView.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    /**
     * The constructor leaves this at 1 before it asks for the first rebind.
     */
    public long dirtyFlags;

    static {
        // Slot numbers must stay below 21, the array size in bindViews, and must match the casts
        // in the private constructor.
        VIEW_ID_INDEX.put(R.id.compass_degrees, 19);
        VIEW_ID_INDEX.put(R.id.compass_direction, 20);
    }

    /**
     * Slots must be collected before the super constructor runs, hence the static helper passed
     * through a second constructor.
     */
    public ViewCompassBindingImpl(View[] items) {
        this(items, bindViews(items));
    }

    /**
     * Slots with no matching view stay null and pass through the casts, so a missing view throws
     * NullPointerException at its setTag call below.
     */
    private ViewCompassBindingImpl(View[] items, Object[] object) {
        // Slot indices are fixed: slot 0 is dialImage and slot 1 is rootLayout, so changing
        // the index table requires updating these positions.
        super(items[0], (AppCompatTextView) object[3], (AppCompatTextView) object[2], (AppCompatTextView) object[4], (AppCompatTextView) object[5], (AppCompatImageView) object[0], (AppCompatTextView) object[6], (AppCompatTextView) object[10], (AppCompatTextView) object[11], (AppCompatImageView) object[12], (AppCompatTextView) object[13], (AppCompatTextView) object[14], (AppCompatImageView) object[15], (AppCompatTextView) object[16], (AppCompatTextView) object[7], (AppCompatTextView) object[17], (AppCompatTextView) object[8], (AppCompatImageView) object[9], (AppCompatImageView) object[18], (AppCompatTextView) object[20], (ConstraintLayout) object[1], (AppCompatTextView) object[19]);
        // Starts with all bits set; replaced by 1 below before the first rebind is requested.
        this.dirtyFlags = -1;
        // Clears the tags on the collected views; directionView and degreesView keep theirs.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.durationView.setTag(null);
        this.dialImage.setTag(null);
        this.countView.setTag(null);
        this.likeCountView.setTag(null);
        this.commentCountView.setTag(null);
        this.shareIcon.setTag(null);
        this.authorNameView.setTag(null);
        this.authorHandleView.setTag(null);
        this.avatarImage.setTag(null);
        this.captionView.setTag(null);
        this.hashtagView.setTag(null);
        this.locationView.setTag(null);
        this.dateView.setTag(null);
        this.menuImage.setTag(null);
        this.closeImage.setTag(null);
        this.rootLayout.setTag(null);
        // Tags every root view with this holder under a fixed key so the holder can be found from
        // any of them.
        for(View item : items) {
            // A tag another holder set under the same key on these views is replaced.
            item.setTag(2131230984, this);
        }
        // Written under the lock so a concurrent reader of dirtyFlags sees the new value.
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        // Runs last, after the flag and the tags are set, so the rebind it schedules sees a
        // finished holder.
        requestRebind();
    }

    // Collects the layout's views into slots by index before the super constructor runs.
    private static Object[] bindViews(View[] items) {
        SparseIntArray index = ViewCompassBindingImpl.VIEW_ID_INDEX;
        // Array size 21 covers slots 0 through 20; a larger slot index would throw.
        Object[] object = new Object[21];
        // All root views fill one shared array, so slots are looked up across every root.
        for(int i = 0; i < items.length; ++i) {
            ViewDataBinding.mapBindings(items[i], object, index, true);
        }
        return object;
    }
}
