// Stands in for androidx.activity.result.ActivityResultRegistry: each launch starts the contract's
// intent for a result with a request code of its own; the activity's result for that code is parsed
// and handed to the registered callback.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultRegistry {
    private final Activity activity;
    private final SparseArray<Pending<?>> pending = new SparseArray<>();
    private int nextRequestCode = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public <I, O> ActivityResultLauncher<I> register(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // Codes count up from 0x10000, where the library draws random ones from there up;
                // pending launches are not saved with the activity's state.
                int requestCode = nextRequestCode++;
                pending.put(requestCode, new Pending<>(contract, callback));
                activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
            }
        };
    }

    /** True when the request code was one of this registry's launches. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Pending<?> waiting = pending.get(requestCode);
        if (waiting == null) {
            return false;
        }
        pending.remove(requestCode);
        waiting.deliver(resultCode, data);
        return true;
    }

    private static final class Pending<O> {
        private final ActivityResultContract<?, O> contract;
        private final ActivityResultCallback<O> callback;

        Pending(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
