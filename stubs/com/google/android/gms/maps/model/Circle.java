// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A circle drawn on a map; it stays in the map's list of circles until removed.
 */
public final class Circle {
    private final List<Circle> mMapCircles;
    private final CircleOptions mOptions;

    public Circle(CircleOptions options, List<Circle> mapCircles) {
        mOptions = options;
        mMapCircles = mapCircles;
        mapCircles.add(this);
    }

    public void remove() {
        mMapCircles.remove(this);
    }
}
