// Stands in for androidx.activity.result.ActivityResultLauncher: starts what its contract makes of
// the input; the result goes to the callback it was registered with.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
