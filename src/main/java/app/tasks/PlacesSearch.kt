package app.tasks

import app.home.DelayedRegionCallback
import com.melvozo.campernight.model.MapRegion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Debounces map regions: a region is handed on only when no newer one came within the delay.
 */
class PlacesSearch(private val scope: CoroutineScope, callback: (MapRegion, Boolean) -> Any?) {
    /**
     * The wait is 500, counted in the unit DelayedRegionCallback uses.
     */
    private val config = RegionCallbackConfig(500, callback)
    private var job: Job? = null

    fun updateRegion(region: MapRegion, animate: Boolean) {
        // Cancelling the previous job drops its pending region, so only the last region of a quick
        // series is delivered.
        job?.cancel()
        job = scope.launch { DelayedRegionCallback(config, region, animate).run() }
    }
}
