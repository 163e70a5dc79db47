package co.uk.raldania.loko;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;
import co.uk.raldania.loko.service.RefreshMyPositionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: runs the main looper and the services the app starts.
 */
public final class Device {

    private Device() {
    }

    /**
     * Runs the device until the condition holds or the time is up; returns the condition.
     */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Whether the map's own-position loop (RefreshMyPositionService) runs. It lives as long as the
     * process, on its own thread, so in a class of several tests it would outlive its test and,
     * stopping location updates while no screen is resumed, hit the next test's screen as it opens;
     * it runs only in the tests that set this.
     */
    public static boolean sPositionLoop;

    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (sPositionLoop || type != RefreshMyPositionService.class) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * The person lets the app use the position, and the device's network provider has fixed it;
     * returns the fix.
     */
    public static Location fix(double lat, double lon) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    /**
     * Starts the app at its launcher screen and returns the screen that it opens next (for a
     * logged-in person: LokoActivity, after the start-up sync).
     */
    public static ActivityController<LokoActivity> launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return Robolectric.buildActivity(LokoActivity.class, started[0]).setup();
    }

    /**
     * Logs in as the app's login does (tokens, then the own profile into prefs), as a returning
     * person who has seen the map's tutorials, and opens LokoActivity as NewActivityHelper does.
     */
    public static ActivityController<LokoActivity> openLoggedIn(com.google.gson.JsonObject login) throws Exception {
        co.uk.raldania.loko.communication.rest.RestRequestHelper.parseLoginForTokenResponse(login.toString());
        LokoPrefs.setProfileType("standard_account");
        LokoPrefs.setLoggedIn(true);
        com.google.gson.JsonObject profile = Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null);
        profile.remove("_status");
        co.uk.raldania.loko.communication.rest.callback.RegisterCallback.saveProfileToPrefs(profile.toString());
        LokoPrefs.setRegisteredCompleted(true);
        LokoPrefs.setTutorialToggleShown(true);
        LokoPrefs.setTutorialFilterShown(true);
        LokoPrefs.setTutorialNewPinShown(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", false);
        ActivityController<LokoActivity> loko = Robolectric.buildActivity(LokoActivity.class, intent).setup();
        runUntil(() -> false, 500);
        return loko;
    }
}
