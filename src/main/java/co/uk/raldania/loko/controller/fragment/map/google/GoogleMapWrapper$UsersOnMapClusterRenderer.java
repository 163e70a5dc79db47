/*
 * Renders individual-user avatars for the user cluster manager. Single markers and cluster markers
 * take their alpha, anchor and icon from MarkerOptionsFactory, and they are visible only while the
 * wrapper's avatar mode is DETAILS, read at render time. A cluster marker carries a bullseye when
 * any member shows one; refreshAvatar repeats this rule when it updates an existing marker.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.content.Context;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.model.user.app.UserDisplay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

class GoogleMapWrapper$UsersOnMapClusterRenderer extends DefaultClusterRenderer<UserDisplay> {
    final GoogleMapWrapper wrapper;

    public GoogleMapWrapper$UsersOnMapClusterRenderer(GoogleMapWrapper wrapper, Context context, GoogleMap googleMap, ClusterManager<UserDisplay> clusterManager) {
        super(context, googleMap, clusterManager);
        this.wrapper = wrapper;
    }

    @Override
    protected void onBeforeClusterItemRendered(@NonNull UserDisplay item, @NonNull MarkerOptions markerOptions) {
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(item);
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon());
        markerOptions.visible(this.wrapper.mAvatarsVisibility == GoogleMapWrapper$AvatarsVisibility.DETAILS);
    }

    @Override
    protected void onBeforeClusterRendered(@NonNull Cluster<UserDisplay> cluster, @NonNull MarkerOptions markerOptions) {
        boolean showBullseyeInGroup = false;
        // Stops at the first member with a bullseye; with three members and none marked, the flag
        // stays false.
        for (UserDisplay clusterItemsTemp : cluster.getItems()) {
            if (clusterItemsTemp.isShowBullseye()) {
                showBullseyeInGroup = clusterItemsTemp.isShowBullseye();
                break;
            }
        }
        final MarkerOptions fugureMarkerOptions = MarkerOptionsFactory.createMarkerOptions(cluster.getItems(), showBullseyeInGroup);
        markerOptions.alpha(fugureMarkerOptions.getAlpha())
                .anchor(fugureMarkerOptions.getAnchorU(), fugureMarkerOptions.getAnchorV())
                .icon(fugureMarkerOptions.getIcon());
        markerOptions.visible(this.wrapper.mAvatarsVisibility == GoogleMapWrapper$AvatarsVisibility.DETAILS);
    }

    /**
     * More than one user gives a group marker; a single user keeps an avatar marker that
     * animateOtherUserMarker can move.
     */
    @Override
    protected boolean shouldRenderAsCluster(@NonNull Cluster<UserDisplay> cluster) {
        return cluster.getSize() > 1;
    }
}
