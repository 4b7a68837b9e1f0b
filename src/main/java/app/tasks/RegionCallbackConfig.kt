package app.tasks

import com.melvozo.campernight.model.MapRegion

/**
 * How long a region waits before it is handed on, and to whom.
 */
class RegionCallbackConfig(val delay: Long, val callback: (MapRegion, Boolean) -> Any?)
