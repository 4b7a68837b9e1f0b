/*
 * Turns a click into a call of the PlaceListAdapter listener with the position captured at
 * construction. Only kind 0 acts; other kinds ignore the click.
 */
package addplace

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function1

public final class ItemClickListener(val target: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View?) {
      when (kind) {
          0 -> {
              val adapter = target as PlaceListAdapter
              (adapter.listener as Function1<Any?, Any?>).invoke(position)
          }
      }
    }
}
