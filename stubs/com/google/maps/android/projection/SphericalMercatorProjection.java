// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android.projection;

import com.google.android.gms.maps.model.LatLng;

/**
 * Maps LatLng to pixels of a square world worldWidth wide: x grows eastward from the 180th
 * meridian, y grows southward from the top edge, which lies at about 85.05 degrees north.
 */
public class SphericalMercatorProjection {
    private final double mWorldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        mWorldWidth = worldWidth;
    }

    public Point toPoint(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new Point((latLng.longitude / 360 + 0.5) * mWorldWidth,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorldWidth);
    }

    public LatLng toLatLng(com.google.maps.android.geometry.Point point) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * point.y / mWorldWidth)))),
                point.x / mWorldWidth * 360 - 180);
    }
}
