// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, width, height) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    /**
     * Centres the bounds and takes the deepest zoom at which they fit inside the view less the
     * padding on each side, with a flat, north-up camera. A view too small for the padding gives
     * zoom 0.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((camera, width, height) -> {
            // Spans in world pixels at zoom 0, where the world is 256 px wide.
            double west = Projection.worldX(bounds.southwest, 256);
            double east = Projection.worldX(bounds.northeast, 256);
            double spanX = east < west ? east + 256 - west : east - west;
            double spanY = Projection.worldY(bounds.southwest, 256) - Projection.worldY(bounds.northeast, 256);
            double zoom = Math.min(Math.log((width - 2 * padding) / spanX), Math.log((height - 2 * padding) / spanY)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), zoom > 0 ? (float) Math.min(zoom, MAX_ZOOM) : 0, 0, 0);
        });
    }
}
