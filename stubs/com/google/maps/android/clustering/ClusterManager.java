// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps items and, on cluster(), groups them by the square of a pixel grid they fall in at the
 * map's current zoom; its renderer then draws each group. A camera change re-clusters only when
 * the zoom has changed.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * Side of a grid square in world pixels at the current zoom.
     */
    private static final double GRID_SIZE = 100;

    private final GoogleMap mMap;
    private final MarkerManager.Collection mMarkers;
    private final MarkerManager.Collection mClusterMarkers;
    private final Set<T> mItems = new LinkedHashSet<>();
    private DefaultClusterRenderer<T> mRenderer;
    private float mClusteredZoom = Float.NaN;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        MarkerManager markerManager = new MarkerManager(map);
        mMarkers = markerManager.newCollection();
        mClusterMarkers = markerManager.newCollection();
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void removeItem(T item) {
        mItems.remove(item);
    }

    public void clearItems() {
        mItems.clear();
    }

    public Collection<T> getItems() {
        return Collections.unmodifiableCollection(mItems);
    }

    /**
     * Clusters at once on the calling thread and hands the result to the renderer before
     * returning, whereas the library clusters in a background task and renders later.
     */
    public void cluster() {
        mClusteredZoom = mMap.getCameraPosition().zoom;
        SphericalMercatorProjection projection = new SphericalMercatorProjection(256 * Math.pow(2, mClusteredZoom));
        Map<String, List<T>> squares = new LinkedHashMap<>();
        for (T item : mItems) {
            Point point = projection.toPoint(item.getPosition());
            String square = Math.floor(point.x / GRID_SIZE) + ":" + Math.floor(point.y / GRID_SIZE);
            if (!squares.containsKey(square)) {
                squares.put(square, new ArrayList<>());
            }
            squares.get(square).add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> items : squares.values()) {
            clusters.add(new StaticCluster<>(items));
        }
        mRenderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != mClusteredZoom) {
            cluster();
        }
    }

    /**
     * Passes a click on one of this manager's markers to the cluster or item listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mRenderer.getCluster(marker);
        if (cluster != null) {
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        }
        T item = mRenderer.getClusterItem(marker);
        return item != null && mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
    }

    /**
     * A group of items placed at their mean position; equal when the items are.
     */
    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> mItems;
        private final LatLng mPosition;

        StaticCluster(List<T> items) {
            mItems = items;
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            mPosition = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Collection<T> getItems() {
            return mItems;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }

        @Override
        public boolean equals(Object o) {
            // The library also compares the cluster's position, but here equal item lists alone
            // make clusters equal.
            return o instanceof StaticCluster && ((StaticCluster<?>) o).mItems.equals(mItems);
        }

        @Override
        public int hashCode() {
            return mItems.hashCode();
        }
    }
}
