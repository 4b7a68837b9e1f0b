// Stands in for androidx.fragment.app.FragmentActivity: an activity whose supportFragmentManager
// moves its fragments along with its own lifecycle and builds the fragments its layout declares
// (<fragment> and FragmentContainerView with android:name).
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager = FragmentManager(this, null)

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        supportFragmentManager.inflateTag(parent, name, context, attrs)
            ?: super.onCreateView(parent, name, context, attrs)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.moveTo(Fragment.CREATED)
    }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.moveTo(Fragment.STARTED)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.moveTo(Fragment.RESUMED)
    }

    override fun onPause() {
        supportFragmentManager.moveTo(Fragment.STARTED)
        super.onPause()
    }

    override fun onStop() {
        supportFragmentManager.moveTo(Fragment.VIEW_CREATED)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.moveTo(Fragment.INITIALIZING)
        super.onDestroy()
    }
}
