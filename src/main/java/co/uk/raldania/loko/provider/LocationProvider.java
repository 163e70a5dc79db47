/*
 * Picks a location source, either Google Play services' fused provider or the platform
 * LocationManager through DeviceLocationProvider, and posts each fix to the application event bus.
 * The constructor builds the GoogleApiClient and forces a first choice. Once the client connects,
 * onConnected builds a high-accuracy request and starts fused updates. Fused and platform
 * callbacks both arrive on this object, and nearly every callback calls switchLocationListeners
 * again. A non-forced switch does nothing while the list of enabled providers is unchanged, and
 * mEnabledProviders holds the list from the last switch.
 */
package co.uk.raldania.loko.provider;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.NoLocationDialog;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationProvider implements
        LocationListener,
        ConnectionCallbacks,
        OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    public enum LocationState {
        ENABLE,
        DISABLE
    }

    /**
     * 15000 ms: the fused interval, and a third of it (5000 ms) is the fastest fused rate and the
     * device GPS interval.
     */
    public static final long UPDATE_USER_LOCATION_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private DeviceLocationProvider mDeviceLocationProvider;
    private LocationRequest mLocationRequest;
    /**
     * Set at the end of each switch that runs, and compared with the current list so that repeated
     * callbacks do not re-register listeners.
     */
    private List<String> mEnabledProviders;
    @NonNull
    private GoogleApiClient mGoogleApiClient;

    public LocationProvider(@NonNull LokoActivity activity) {
        mDeviceLocationProvider = new DeviceLocationProvider(activity, this);
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Passing force and performCheck asks for the permission and chooses a source at once,
        // whatever the provider list.
        switchLocationListeners(activity, true, true);
    }

    public void activateDeviceLocationListener(boolean gps_enabled) {
        mDeviceLocationProvider.activate(gps_enabled);
    }

    public void activateGooglePlayListener() {
        // The connection completes asynchronously, and fused updates start only in onConnected;
        // the network listener is registered now.
        mGoogleApiClient.connect();
        activateDeviceLocationListener(false);
    }

    protected void createLocationRequest() {
        // Gives a 15000 ms interval, a 5000 ms fastest interval and high accuracy; it must run
        // before startLocationUpdates reads mLocationRequest.
        mLocationRequest = new LocationRequest();
        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(UPDATE_USER_LOCATION_MILLIS);
        // Set the fastest rate for active location updates.
        mLocationRequest.setFastestInterval(UPDATE_USER_LOCATION_MILLIS / 3);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void disableDeviceLocationListener(boolean reactivate) {
        mDeviceLocationProvider.deactivate(reactivate);
    }

    public void disableGooglePlayListener() {
        mGoogleApiClient.disconnect();
    }

    public void disableLocationsUpdates() {
        disableGooglePlayListener();
        // Passing false removes every device listener without re-registering network updates, so
        // both sources stop.
        disableDeviceLocationListener(false);
    }

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        // The request is created before updates start, because startLocationUpdates passes it to
        // the fused API.
        createLocationRequest();
        startLocationUpdates();
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known fix is posted at once, so subscribers do not wait for the first
            // update; a null last location is dropped by updateLocation.
            updateLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is posted sticky unconditionally, then posted again by updateLocation, and the
        // ENABLE state follows only after the sources are re-checked.
        LokoApplication.getEventBus().postSticky(location);
        updateLocation(location);
        switchLocationListeners(null, false, false);
        LokoApplication.getEventBus().post(LocationState.ENABLE);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Re-checks the sources before posting DISABLE, so subscribers see the state after any
        // listener change.
        switchLocationListeners(null, false, false);
        LokoApplication.getEventBus().post(LocationState.DISABLE);
    }

    @Override
    public void onProviderEnabled(String provider) {
        switchLocationListeners(null, false, false);
        NoLocationDialog.newInstance();
        NoLocationDialog.dismissDialog();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Re-checks the sources, which does nothing unless the set of enabled providers changed.
        switchLocationListeners(null, false, false);
    }

    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // This object receives the fused fixes through its Play services LocationListener
            // interface, so they reach the same onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * The permission request uses request code 0 and runs only with performCheck and an activity.
     * If GPS is on and network is off, fused updates stop and GPS is used only when the
     * avatar-on-map preference is set. Otherwise the device listener is reset to network updates
     * and the fused client connects. Example: enabled providers [gps, network] takes the second
     * branch, giving fused updates plus a network listener.
     */
    public void switchLocationListeners(@Nullable LokoActivity activity, boolean force, boolean performCheck) {
        if (performCheck && activity != null) {
            Utils.requestPermissionIfNeeded(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    R.string.permission_explanation_location,
                    0
            );
        }
        // Without the permission nothing changes, and mEnabledProviders keeps its old value.
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (force || !mEnabledProviders.equals(mDeviceLocationProvider.getEnabledProviders())) {
                if (mDeviceLocationProvider.checkIfNetworkProviderIsAvailable()) {
                    disableGooglePlayListener();
                    if (LokoPrefs.isAvatarOnMapEnabled()) {
                        activateDeviceLocationListener(true);
                    } else {
                        disableDeviceLocationListener(true);
                    }
                } else {
                    disableDeviceLocationListener(true);
                    activateDeviceLocationListener(false);
                    activateGooglePlayListener();
                }
                // Read after switching, so that later callbacks compare against the state this
                // switch acted on.
                mEnabledProviders = mDeviceLocationProvider.getEnabledProviders();
            }
        }
    }

    public void updateLocation(Location location) {
        // Null fixes are ignored, because getLastLocation may return null.
        if (location != null) {
            // The sticky copy is kept only when the avatar is shown on the map, while the plain
            // post always goes out.
            if(LokoPrefs.isAvatarOnMapEnabled()) {
                LokoApplication.getEventBus().postSticky(location);
            }
            LokoApplication.getEventBus().post(location);
        }
    }
}
