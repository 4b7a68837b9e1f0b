/*
 * Inside a coroutine, waits the configured delay and then calls the configured callback with the
 * stored region and animate flag.
 */
package app.home

import app.tasks.RegionCallbackConfig
import com.melvozo.campernight.model.MapRegion
import kotlinx.coroutines.delay

class DelayedRegionCallback(
    private val config: RegionCallbackConfig,
    private val region: MapRegion,
    private val animate: Boolean
) {
    suspend fun run() {
        delay(config.delay)
        config.callback(region, animate)
    }
}
