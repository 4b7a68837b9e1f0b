// Stand-in for maps-utils' ClusterManager: holds the items, groups those within 100 dp of each other
// at the camera's zoom and hands the groups to its renderer; re-clusters when the zoom changes on
// camera idle and turns marker clicks into cluster / cluster item clicks.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    /**
     * Items are grouped here by a fixed grid of 100 dp cells, whereas maps-utils' default
     * algorithm groups the items that lie within a set distance of a seed item.
     */
    private final Algorithm<T> algorithm = new GridAlgorithm<>();
    private ClusterRenderer<T> renderer;
    private float clusteredZoom = -1;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public Algorithm<T> getAlgorithm() {
        return algorithm;
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /** The old renderer's markers leave the map; the items are drawn again by the new one. */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        cluster();
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    public void removeItems(Collection<T> items) {
        algorithm.removeItems(items);
    }

    /** Groups the items at the current zoom and renders them; additions and removals show only after this. */
    public void cluster() {
        // Clustering and rendering both finish before cluster() returns in this stub, whereas
        // maps-utils' cluster() computes the clusters on a background task and renders them
        // afterwards.
        clusteredZoom = map.getCameraPosition().zoom;
        renderer.onClustersChanged(algorithm.getClusters(clusteredZoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(renderer instanceof DefaultClusterRenderer)) {
            return false;
        }
        DefaultClusterRenderer<T> markers = (DefaultClusterRenderer<T>) renderer;
        T item = markers.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = markers.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    /** Items in the same 100 dp square of the Web Mercator world at the zoom form one cluster. */
    private static final class GridAlgorithm<T extends ClusterItem> implements Algorithm<T> {
        private static final double CELL_DP = 100;
        private final Set<T> items = new LinkedHashSet<>();

        @Override
        public Collection<T> getItems() {
            return new ArrayList<>(items);
        }

        @Override
        public void addItems(Collection<T> added) {
            items.addAll(added);
        }

        @Override
        public void removeItems(Collection<T> removed) {
            items.removeAll(removed);
        }

        @Override
        public Set<? extends Cluster<T>> getClusters(float zoom) {
            double cells = 256 * Math.pow(2, zoom) / CELL_DP;
            Map<List<Long>, List<T>> grid = new LinkedHashMap<>();
            for (T item : items) {
                LatLng position = item.getPosition();
                double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, position.latitude))));
                double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
                double x = (position.longitude + 180) / 360;
                List<Long> cell = List.of((long) Math.floor(x * cells), (long) Math.floor(y * cells));
                grid.computeIfAbsent(cell, key -> new ArrayList<>()).add(item);
            }
            Set<GridCluster<T>> clusters = new LinkedHashSet<>();
            for (List<T> cellItems : grid.values()) {
                clusters.add(new GridCluster<>(cellItems));
            }
            return clusters;
        }
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        GridCluster(List<T> items) {
            this.items = items;
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            // Each group sits at its items' mean position in this stub, whereas maps-utils' grid
            // algorithm places it at the cell's centre and its default algorithm places it at its
            // seed item.
            this.position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
