// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.location;

/**
 * How often and how precisely location updates are wanted. Intervals are in milliseconds.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long mInterval;
    long mFastestInterval;
    int mPriority;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }
}
