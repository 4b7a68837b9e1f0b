// Stands in for maps-utils' ClusterItem: a map item that the cluster manager places by its position.
package com.google.maps.android.clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    fun getPosition(): LatLng
    fun getTitle(): String?
    fun getSnippet(): String?
    fun getZIndex(): Float?
}
