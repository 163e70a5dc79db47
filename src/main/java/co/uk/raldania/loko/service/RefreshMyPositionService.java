/*
 * Runs a blocking loop on the IntentService worker thread that reports the device position to the
 * server. Each pass reads the sticky Location from the event bus and sends it, with city and
 * country from Geocoder, when the maximum wait has passed since the last send or
 * Utils.getDistanceBetweenLocations to the last sent point exceeds 15. Passes are one
 * UPDATE_USER_LOCATION_MILLIS sleep apart; while no activity is visible a time budget counts down,
 * and when it is spent the loop ends and location updates are disabled. The static fields keep
 * this state between intents.
 */
package co.uk.raldania.loko.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.UserLocation;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RefreshMyPositionService extends IntentService {

    private static final String TAG = RefreshMyPositionService.class.getSimpleName();

    /**
     * Remaining background budget; it starts at 0 and is reset to the full constant on every pass
     * where an activity is visible.
     */
    private static long UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST;
    /**
     * Time since the last send; starting at the maximum makes the first pass send at once.
     */
    private static long UPDATE_USER_LOCATION_MAX_TIME = LokoConstants.UPDATE_USER_LOCATION_MILLIS_MAX_AFTER;
    /**
     * True while the loop runs; cleared when the background budget is spent.
     */
    private static boolean shouldSend = false;

    public RefreshMyPositionService() {
        super(TAG);
    }

    private void checkIsAppRunning() {
        if (LokoApplication.isActivityVisible()) {
            UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST = LokoConstants.UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP;
        } else {
            UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST -= LokoConstants.UPDATE_USER_LOCATION_MILLIS;

            if (UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST <= 0L) {
                shouldSend = false;
                if (LokoApplication.getInstance().getLocationProvider() != null)
                    LokoApplication.getInstance().getLocationProvider().disableLocationsUpdates();
            }
            // One interval before the budget runs out, MAX_TIME is set to the maximum so the next
            // pass sends once more; e.g. with a budget of three intervals, the second background
            // pass arms this final send and the third ends the loop.
            if((UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST - LokoConstants.UPDATE_USER_LOCATION_MILLIS) <= 0L) {
                UPDATE_USER_LOCATION_MAX_TIME = LokoConstants.UPDATE_USER_LOCATION_MILLIS_MAX_AFTER;
            }
        }
    }

    /**
     * A latitude or longitude of exactly 0.0 is treated as no fix.
     */
    private boolean isUserLocationValid(Location location) {
        return !(location.getLatitude() == 0.0 || location.getLongitude() == 0.0);
    }

    /**
     * Nothing is posted while LokoPrefs.isSkiped() is true. City and country are stored again only
     * after the post succeeds; on failure a toast shows unless Utils.refreshTokenAfterFailure
     * handles the error.
     */
    private void sendUserLocation(final UserLocation location) {
        if (!LokoPrefs.isSkiped()) {
            RestRequestHelper.doRequest().postUserLocation(location,
                    new Callback<Response>() {
                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (!Utils.refreshTokenAfterFailure(retrofitError))
                                Toast.makeText(LokoApplication.getInstance(), getString(R.string.no_connection_info), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Response failedEvents, Response response) {
                            LokoPrefs.setLastSendLocationCity(location.getCity());
                            LokoPrefs.setLastSendLocationCountry(location.getCountry());
                        }
                    });
        }
    }

    /**
     * The blocking Geocoder lookup runs on the worker thread and asks for up to five addresses. If
     * it fails or finds none, the city and country last stored in LokoPrefs are sent instead.
     */
    private void setAddressFromGeocoder(Location location, UserLocation userLocation) {
        List<Address> addresses = new ArrayList<>();
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());

        try {
            addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            setNewAddressFromGeocoder(addresses);
        }
        userLocation.setCity(LokoPrefs.getLastSendLocationCity());
        userLocation.setCountry(LokoPrefs.getLastSendLocationCountry());

        sendUserLocation(userLocation);
    }

    /**
     * City and country are chosen separately, from the first address with a locality and the first
     * with a country code, which may be different entries.
     */
    private void setNewAddressFromGeocoder(List<Address> addresses) {
        for (Address address : addresses) {
            if(address.getLocality() != null) {
                LokoPrefs.setLastSendLocationCity(address.getLocality());
                break;
            }
        }

        for (Address address : addresses) {
            if(address.getCountryCode() != null) {
                LokoPrefs.setLastSendLocationCountry(address.getCountryCode());
                break;
            }
        }
    }

    /**
     * Blocks the worker thread until shouldSend is cleared, so the IntentService handles no other
     * intent meanwhile.
     */
    private void startUpdateUserLocation() {
        shouldSend = true;
        while (shouldSend) {
            LatLng lastLocation = LokoPrefs.getLastSendLocation();
            Location userLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);

            // A pass that qualifies resets MAX_TIME to 0 even when the location is invalid and
            // nothing is sent.
            if (UPDATE_USER_LOCATION_MAX_TIME >= LokoConstants.UPDATE_USER_LOCATION_MILLIS_MAX_AFTER ||
                    Utils.getDistanceBetweenLocations(userLocation, lastLocation) > 15) {

                if (isUserLocationValid(userLocation)) {

                    UserLocation sendUserLocation = new UserLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                    setAddressFromGeocoder(userLocation, sendUserLocation);
                    // Stored before the post completes, so the next distance test compares against
                    // this point even if the post fails.
                    LokoPrefs.setLastSendLocation(userLocation);
                }

                UPDATE_USER_LOCATION_MAX_TIME = 0L;

                Logger.logInfo(TAG, "Update User Location handler \t rest time: " + UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP_REST);
            }

            // One interval is added per pass, so without movement a send happens every
            // UPDATE_USER_LOCATION_MILLIS_MAX_AFTER, rounded up to whole intervals.
            UPDATE_USER_LOCATION_MAX_TIME += LokoConstants.UPDATE_USER_LOCATION_MILLIS;
            try {
                // An interrupt is only logged; the loop goes on to the budget check.
                Thread.sleep(LokoConstants.UPDATE_USER_LOCATION_MILLIS);
            } catch (InterruptedException e) {
                Logger.logError(TAG, e.getMessage());
            }

            checkIsAppRunning();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!shouldSend)
            startUpdateUserLocation();
    }
}
