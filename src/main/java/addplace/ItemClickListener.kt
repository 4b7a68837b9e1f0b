package addplace

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.place_details.PlaceDetailsView
import kotlin.Unit
import kotlin.jvm.functions.Function1
import app.placedetails.ui.PhotosAdapter
import app.placedetails.ui.PlaceAction
import routes.RouteRepository

/**
 * Position is captured when the listener is created, so it must be recreated on rebind or clicks
 * report a stale index.
 */
public final class ItemClickListener(val target: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View?) {
      when (kind) {
          0 -> {
              val adapter = target as ImagesAdapter
              (adapter.listener as Function1<Any?, Any?>).invoke(position)
          }
          else -> {
              val adapter = target as PhotosAdapter
              // Clicks are ignored when no route repository or action listener is set.
              var routeRepository: RouteRepository? = adapter.routeRepository as RouteRepository?
              if (routeRepository != null) {
                  var handler: Function1<PlaceAction, Unit>? = (routeRepository.view as PlaceDetailsView).actionListener
                  if (handler != null) {
                      handler.invoke(PlaceAction.PhotoSelected(position))
                  }
              }
          }
      }
    }
}
