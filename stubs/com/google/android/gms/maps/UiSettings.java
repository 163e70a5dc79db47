// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

/**
 * Which map controls and gestures are on. The stand-in map has no gestures that move the camera,
 * so these are only kept.
 */
public final class UiSettings {
    private boolean mMyLocationButtonEnabled = true;
    private boolean mZoomControlsEnabled = true;
    private boolean mCompassEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        setRotateGesturesEnabled(enabled);
        setScrollGesturesEnabled(enabled);
        setTiltGesturesEnabled(enabled);
        setZoomGesturesEnabled(enabled);
    }
}
