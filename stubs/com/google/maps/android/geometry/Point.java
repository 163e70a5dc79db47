// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android.geometry;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
