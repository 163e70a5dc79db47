/*
 * Renders user-group markers for the grouped-user cluster manager. Each single group marker or
 * cluster marker takes its alpha, anchor and icon from MarkerOptionsFactory. It is visible only
 * while the wrapper's avatar mode is GROUPED, which is read at render time so markers built after
 * a switch follow it.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.content.Context;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.model.UserGroupDisplay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

class GoogleMapWrapper$UsersOnMapClusterGroupedRenderer extends DefaultClusterRenderer<UserGroupDisplay> {
    final GoogleMapWrapper wrapper;

    public GoogleMapWrapper$UsersOnMapClusterGroupedRenderer(GoogleMapWrapper wrapper, Context context, GoogleMap googleMap, ClusterManager<UserGroupDisplay> clusterManager) {
        super(context, googleMap, clusterManager);
        this.wrapper = wrapper;
    }

    @Override
    protected void onBeforeClusterItemRendered(@NonNull UserGroupDisplay item, @NonNull MarkerOptions markerOptions) {
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(item);
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon());
        // Visibility is set apart from the copied options, so it depends only on the avatar mode.
        markerOptions.visible(this.wrapper.mAvatarsVisibility == GoogleMapWrapper$AvatarsVisibility.GROUPED);
    }

    @Override
    protected void onBeforeClusterRendered(@NonNull Cluster<UserGroupDisplay> cluster, @NonNull MarkerOptions markerOptions) {
        // Fixed to false here, unlike the individual-user renderer, which sets it when any member
        // shows a bullseye.
        boolean showBullseyeInGroup = false;
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(cluster.getItems(), showBullseyeInGroup);
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon());
        markerOptions.visible(this.wrapper.mAvatarsVisibility == GoogleMapWrapper$AvatarsVisibility.GROUPED);
    }

    /**
     * Two or more grouped items form a cluster marker; a single item keeps its own marker.
     */
    @Override
    protected boolean shouldRenderAsCluster(@NonNull Cluster<UserGroupDisplay> cluster) {
        return cluster.getSize() > 1;
    }
}
