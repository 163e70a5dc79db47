/*
 * Wraps the platform LocationManager so that one listener receives both GPS and network updates,
 * and each action first checks the fine location permission. activate registers the listener,
 * deactivate removes it from every provider and can then re-register network updates only.
 * checkIfNetworkProviderIsAvailable and getEnabledProviders let LocationProvider decide which
 * source to use. Because the same listener is used for every request, one removeUpdates call stops
 * both GPS and network updates.
 */
package co.uk.raldania.loko.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class DeviceLocationProvider {

	private Activity mActivity;
	/**
	 * This listener is used for every request and for the removal, so replacing it after
	 * activation leaves the earlier listener registered.
	 */
	public LocationListener mLocationListener;
	@NonNull
	private final LocationManager mLocationManager;

	public DeviceLocationProvider(@NonNull Activity activity, LocationListener listener) {
		mActivity = activity;
		mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		mLocationListener = listener;
	}

	public void activate(final boolean gps_enabled) {
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// gps_enabled controls only the GPS request; network updates are requested on every
			// call whenever that provider is enabled.
			if (gps_enabled) {
				// Request GPS updates every third of LocationProvider.UPDATE_USER_LOCATION_MILLIS milliseconds,
				// with a minimum distance of 10 meters between updates.
				android.location.LocationProvider locationProvider = mLocationManager.getProvider(LocationManager.GPS_PROVIDER);
				// getProvider returns null on devices without the provider, and in that case the
				// request is skipped.
				if (locationProvider != null) {
					// With UPDATE_USER_LOCATION_MILLIS at 15000 ms, this asks for GPS fixes at
					// most every 5000 ms.
					mLocationManager.requestLocationUpdates(locationProvider.getName(),
							(LocationProvider.UPDATE_USER_LOCATION_MILLIS / 3), 10, mLocationListener);
				}
			}
			// Request network location updates with the largest possible interval and distance.
			android.location.LocationProvider locationProvider = mLocationManager.getProvider(LocationManager.NETWORK_PROVIDER);
			if(locationProvider != null && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){ //check if the network provider is enabled
				mLocationManager.requestLocationUpdates(locationProvider.getName(), Long.MAX_VALUE, Float.MAX_VALUE, mLocationListener);
			}
		}
	}

	/**
	 * Check if GPS provider is configured and the NETWORK one is disabled
	 */
	public boolean checkIfNetworkProviderIsAvailable() {
		// Returns false whenever the permission is missing. With the permission, it returns true
		// only for the case GPS on and network off: GPS on with network on gives false.
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					&& !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return true;
			}
		}
		return false;
	}

	public void deactivate(boolean reactivate) {
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Removing updates for this one listener stops GPS and network updates together.
			mLocationManager.removeUpdates(mLocationListener);
		}
		if (reactivate) {
			// Calls activate(false), so only network updates come back and GPS stays off; activate
			// checks the permission again.
			activate(false);
		}
	}

	public List<String> getEnabledProviders() {
		// Only the names of enabled providers are returned; LocationProvider compares successive
		// lists to detect a change.
		return mLocationManager.getProviders(true);
	}
}
