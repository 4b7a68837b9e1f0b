// Stand-in for maps-utils' clustering Algorithm: holds the items and groups them for a zoom level.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
    Collection<T> getItems();

    void addItems(Collection<T> items);

    void removeItems(Collection<T> items);

    Set<? extends Cluster<T>> getClusters(float zoom);
}
