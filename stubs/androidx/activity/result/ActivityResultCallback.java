// Stands in for androidx.activity.result.ActivityResultCallback: told the parsed result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
