// Stands in for androidx.appcompat.app.AppCompatActivity: the FragmentActivity the app's activity
// extends (no action bar: the app uses a NoActionBar theme).
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity()
