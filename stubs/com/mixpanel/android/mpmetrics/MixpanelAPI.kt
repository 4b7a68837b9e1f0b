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

    fun reset() {
        people.properties.clear()
    }

    companion object {
        private val instance = MixpanelAPI()

        @JvmStatic
        fun getInstance(context: Context, token: String, optOutTrackingDefault: Boolean): MixpanelAPI = instance
    }
}
