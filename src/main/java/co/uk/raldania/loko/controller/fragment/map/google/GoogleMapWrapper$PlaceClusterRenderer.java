/*
 * Renders event and place pins for the events cluster manager. Before each single marker or
 * cluster marker is added, its alpha, anchor and icon are copied from MarkerOptionsFactory's
 * options for that item or for all the cluster's items. Visibility comes from the wrapper's marker
 * mode, showing pins only in EVENTS mode; reading the mode at render time lets markers created
 * after a mode switch match it.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.content.Context;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

class GoogleMapWrapper$PlaceClusterRenderer extends DefaultClusterRenderer<PlaceDisplay> {
    final GoogleMapWrapper wrapper;

    public GoogleMapWrapper$PlaceClusterRenderer(GoogleMapWrapper wrapper, Context context, GoogleMap googleMap, ClusterManager<PlaceDisplay> clusterManager) {
        super(context, googleMap, clusterManager);
        this.wrapper = wrapper;
    }

    @Override
    protected void onBeforeClusterItemRendered(@NonNull PlaceDisplay item, @NonNull MarkerOptions markerOptions) {
        // The flag true matches what refreshMarker and refreshTempMarker pass for single places,
        // so refreshed pins look like freshly rendered ones.
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(item, true);
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon())
                .visible(this.wrapper.mMarkersVisibility == GoogleMapWrapper$MarkersVisibility.EVENTS);
    }

    @Override
    protected void onBeforeClusterRendered(@NonNull Cluster<PlaceDisplay> cluster, @NonNull MarkerOptions markerOptions) {
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(cluster.getItems());
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon())
                .visible(this.wrapper.mMarkersVisibility == GoogleMapWrapper$MarkersVisibility.EVENTS);
    }

    /**
     * Two or more items grouped by the algorithm become one cluster marker; a lone item keeps its
     * own pin.
     */
    @Override
    protected boolean shouldRenderAsCluster(@NonNull Cluster<PlaceDisplay> cluster) {
        return cluster.getSize() > 1;
    }
}
