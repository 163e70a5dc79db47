// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng mCenter;
    double mRadius;
    int mStrokeColor;
    int mFillColor;
    float mStrokeWidth;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    /**
     * In metres.
     */
    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
