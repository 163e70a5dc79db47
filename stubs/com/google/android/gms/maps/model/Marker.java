// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker drawn on a map; it stays in the map's list of markers until removed.
 */
public final class Marker {
    private final List<Marker> mMapMarkers;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mAnchorU;
    private float mAnchorV;
    private float mAlpha;
    private boolean mVisible;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mAlpha = options.getAlpha();
        mVisible = options.isVisible();
        mapMarkers.add(this);
    }

    public void remove() {
        mMapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    /**
     * A descriptor whose bitmap is missing or recycled cannot be drawn and is refused.
     */
    public void setIcon(BitmapDescriptor icon) {
        if (icon.mBitmap == null || icon.mBitmap.isRecycled()) {
            throw new IllegalArgumentException("Icon bitmap is missing or recycled");
        }
        mIcon = icon;
    }

    public void setAnchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * Only one marker of a map shows its info window at a time.
     */
    public void showInfoWindow() {
        for (Marker marker : mMapMarkers) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown && mMapMarkers.contains(this);
    }
}
