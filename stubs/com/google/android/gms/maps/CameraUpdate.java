// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A change of camera, applied to the current camera and the map view's size in pixels.
 */
public final class CameraUpdate {
    interface Step {
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Step mStep;

    CameraUpdate(Step step) {
        mStep = step;
    }
}
