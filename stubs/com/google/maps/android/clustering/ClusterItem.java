// Stand-in for maps-utils' ClusterItem: an item the cluster manager places on the map by its position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
