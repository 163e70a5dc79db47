// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Draws one marker per cluster, or one per item of a cluster not shown as such, into the
 * manager's two marker collections. Markers are redrawn only when the clusters differ from those
 * last drawn, or after clearCache(). Subclasses style the markers before they are added.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final MarkerManager.Collection mMarkers;
    private final MarkerManager.Collection mClusterMarkers;
    private final Map<Marker, T> mItemOfMarker = new HashMap<>();
    private final Map<Marker, Cluster<T>> mClusterOfMarker = new HashMap<>();
    /**
     * The clusters last drawn, for callers to read or trim; null before the first drawing.
     */
    private Set<Cluster<T>> mClusters;
    /**
     * What the markers show; null makes the next change redraw.
     */
    private Set<Cluster<T>> mDrawnClusters;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mMarkers = clusterManager.getMarkerCollection();
        mClusterMarkers = clusterManager.getClusterMarkerCollection();
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 1;
    }

    public void onClustersChanged(Set<Cluster<T>> clusters) {
        if (clusters.equals(mDrawnClusters)) {
            return;
        }
        mMarkers.clear();
        mClusterMarkers.clear();
        mItemOfMarker.clear();
        mClusterOfMarker.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                mClusterOfMarker.put(mClusterMarkers.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    mItemOfMarker.put(mMarkers.addMarker(options), item);
                }
            }
        }
        mDrawnClusters = clusters;
        mClusters = new LinkedHashSet<>(clusters);
    }

    /**
     * Forgets what was drawn, so the next cluster() draws every marker anew.
     */
    public void clearCache() {
        mDrawnClusters = null;
    }

    public Set<Cluster<T>> getClusters() {
        return mClusters;
    }

    public Marker getMarker(T item) {
        for (Map.Entry<Marker, T> entry : mItemOfMarker.entrySet()) {
            if (entry.getValue().equals(item)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Marker getMarker(Cluster<T> cluster) {
        for (Map.Entry<Marker, Cluster<T>> entry : mClusterOfMarker.entrySet()) {
            if (entry.getValue().equals(cluster)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public T getClusterItem(Marker marker) {
        return mItemOfMarker.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return mClusterOfMarker.get(marker);
    }
}
