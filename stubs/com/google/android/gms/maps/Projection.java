// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Spherical-mercator mapping between the map and the view's pixels for one camera: the world is
 * 256 * 2^zoom pixels wide and the camera target sits in the middle of the view. Tilt and bearing
 * are not taken into account.
 */
public final class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final double mWorldWidth;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mWorldWidth = 256 * Math.pow(2, camera.zoom);
    }

    static double worldX(LatLng latLng, double worldWidth) {
        return (latLng.longitude / 360 + 0.5) * worldWidth;
    }

    static double worldY(LatLng latLng, double worldWidth) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldWidth;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point(
                (int) Math.round(mWidth / 2.0 + worldX(location, mWorldWidth) - worldX(mCamera.target, mWorldWidth)),
                (int) Math.round(mHeight / 2.0 + worldY(location, mWorldWidth) - worldY(mCamera.target, mWorldWidth)));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(mCamera.target, mWorldWidth) + point.x - mWidth / 2.0;
        double y = worldY(mCamera.target, mWorldWidth) + point.y - mHeight / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / mWorldWidth)))), x / mWorldWidth * 360 - 180);
    }

    /**
     * Near is the bottom edge of the view, far the top one.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(mWidth, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, mHeight));
        LatLng nearRight = fromScreenLocation(new Point(mWidth, mHeight));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
