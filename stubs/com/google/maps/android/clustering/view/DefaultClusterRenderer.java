// Stand-in for maps-utils' DefaultClusterRenderer: each item of a small cluster (under 4) gets its own
// marker on the map, kept across re-clusterings; a larger cluster gets one round marker in
// getColor(size) showing its size. Subclasses shape item markers through the two hooks.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private static final int MIN_CLUSTER_SIZE = 4;
    private static final int CLUSTER_ICON_DP = 40;

    private final GoogleMap map;
    private final float density;
    private Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        this.density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    protected int getColor(int clusterSize) {
        // This stub uses one fixed colour for every size, whereas maps-utils' default shifts the
        // hue as the cluster size grows.
        return Color.rgb(0x1E, 0x63, 0xB4);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // Only the title is set in this stub, whereas maps-utils' default also sets the snippet
        // and uses the snippet as the title when there is no title.
        markerOptions.title(item.getTitle());
    }

    protected void onClusterItemUpdated(T item, Marker marker) {
        marker.setPosition(item.getPosition());
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : clusterMarkers.keySet()) {
            marker.remove();
        }
        clusterMarkers.clear();
        Map<T, Marker> shown = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() >= MIN_CLUSTER_SIZE) {
                Marker marker = map.addMarker(new MarkerOptions().position(cluster.getPosition())
                        .icon(BitmapDescriptorFactory.fromBitmap(clusterIcon(cluster.getSize()))));
                clusterMarkers.put(marker, cluster);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = itemMarkers.remove(item);
                if (marker != null) {
                    onClusterItemUpdated(item, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                }
                shown.put(item, marker);
            }
        }
        for (Marker marker : itemMarkers.values()) {
            marker.remove();
        }
        itemMarkers = shown;
    }

    @Override
    public void onRemove() {
        onClustersChanged(Set.of());
    }

    private Bitmap clusterIcon(int size) {
        int side = Math.round(CLUSTER_ICON_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getColor(size));
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(side * 0.4f);
        // This stub draws the exact size, whereas maps-utils' default rounds sizes of 10 and more
        // down to a bucket label such as 20+.
        canvas.drawText(String.valueOf(size), side / 2f, side / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return bitmap;
    }
}
