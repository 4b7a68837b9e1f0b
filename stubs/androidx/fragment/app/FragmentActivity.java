// Stands in for androidx.fragment.app.FragmentActivity: an activity whose supportFragmentManager
// moves its fragments along with its own lifecycle and builds the fragments its layout declares
// (<fragment> and FragmentContainerView with android:name).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = fragmentManager.inflateTag(parent, name, context, attrs);
        return view != null ? view : super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments saved before a recreation are not restored here, unlike in the library.
        fragmentManager.moveTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveTo(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments resume here, in onResume. The library resumes them later, in onPostResume.
        fragmentManager.moveTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveTo(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.moveTo(Fragment.INITIALIZING);
        super.onDestroy();
    }
}
