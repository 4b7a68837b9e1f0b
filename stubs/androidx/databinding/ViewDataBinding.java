// Stands in for androidx.databinding.ViewDataBinding: the base of the generated data bindings; its
// mapBindings collects a layout's views into the binding's slots by their binding_N tag or their id.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    protected ViewDataBinding(View root) {
    }

    /** No binding expressions are evaluated here, so there is nothing to rebind. */
    protected void requestRebind() {
    }

    /** Puts the view and its descendants into their slots (the first view found for a slot stays). */
    protected static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = tag instanceof String && ((String) tag).startsWith("binding_")
                ? Integer.parseInt(((String) tag).substring("binding_".length()))
                : viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
