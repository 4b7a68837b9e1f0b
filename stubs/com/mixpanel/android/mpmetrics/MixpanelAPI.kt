// Stands in for Mixpanel (analytics): keeps people properties in memory; nothing is sent.
package com.mixpanel.android.mpmetrics

import android.content.Context

class MixpanelAPI private constructor() {
    val people = People()

    class People {
        val properties = mutableMapOf<String, Any?>()

        fun set(property: String, value: Any?) {
            properties[property] = value
        }
    }

    /** The id events and people properties are recorded under; null until identify. */
    var distinctId: String? = null
        private set

    fun identify(distinctId: String, usePeople: Boolean) {
        this.distinctId = distinctId
    }

    /** When each timed event started (timeEvent), by event name. */
    val eventTimings = mutableMapOf<String, Long>()

    fun timeEvent(eventName: String) {
        eventTimings[eventName] = System.currentTimeMillis()
    }

    fun reset() {
        distinctId = null
        people.properties.clear()
    }

    companion object {
        private val instance = MixpanelAPI()

        /**
         * This stub gives every token one shared instance, while Mixpanel keeps a separate
         * instance per token.
         */
        @JvmStatic
        fun getInstance(context: Context, token: String, optOutTrackingDefault: Boolean): MixpanelAPI = instance
    }
}
