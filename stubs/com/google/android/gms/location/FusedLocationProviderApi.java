// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Fuses the platform providers: fixes come from the device's LocationManager.
 */
public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * The newest last-known fix of the enabled providers, or null when there is none.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Listens on every enabled provider, GPS only for high accuracy, at most once per fastest
     * interval, on the calling thread's looper, until the client disconnects.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener platformListener = listener::onLocationChanged;
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)
                    && (request.mPriority == LocationRequest.PRIORITY_HIGH_ACCURACY || !LocationManager.GPS_PROVIDER.equals(provider))) {
                manager.requestLocationUpdates(provider, request.mFastestInterval, 0, platformListener);
            }
        }
        client.onDisconnect(() -> manager.removeUpdates(platformListener));
    }
}
