package co.uk.raldania.loko.gui.fragment.map;

import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * People on the map and my own position: positions polled from the server, a person's preview,
 * my position sent while the map shows, and the visibility asked after registration.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersOnMapTest {

    private static final double LAT = EventActionsTest.LAT, LON = EventActionsTest.LON;

    @Test
    public void seeAPersonOnTheMapAndShowMyselfToThem() throws Exception {
        String friendPhone = EventActionsTest.phone();
        String friend = MapScreen.token(friendPhone);
        Backend.call("POST", "/v1/users/position", friend, Map.of("latitude", LAT + 0.001, "longitude", LON, "city", "London", "country", "GB"));
        String myPhone = EventActionsTest.phone();
        String me = MapScreen.login(myPhone);
        Backend.call("POST", "/v1/profile/visibility", me, Map.of("visibility", "hide_all"));

        // LokoActivity as the app starts it right after registration.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        LokoActivity activity = Robolectric.buildActivity(LokoActivity.class, new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", true)).setup().get();
        MapScreen.run(() -> MapScreen.map(activity).getGoogleMapController().isGoogleMapWrapperInitialized());
        Shadows.shadowOf(manager).simulateLocation(fix);

        // Asked whether others see me, I say yes; my position reaches the one who follows no one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MapScreen.run(() -> positions(friend).contains("user" + myPhone.substring(myPhone.length() - 4)));

        // The person shows on my map as the app polls positions; a tap on them opens their preview.
        UserPreviewFragment[] preview = new UserPreviewFragment[1];
        MapScreen.run(() -> (preview[0] = MapScreen.map(activity).getMapFragmentController().mUserPreviewFragment) != null || tap(activity));
        MapScreen.run(() -> preview[0].getView() != null);
        ArrayList<View> found = new ArrayList<>();
        preview[0].getView().findViewsWithText(found, "host" + friendPhone.substring(friendPhone.length() - 4), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    private static boolean tap(LokoActivity activity) {
        try {
            MapScreen.tap(activity, LAT + 0.001, LON);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static String positions(String token) {
        try {
            return Backend.call("POST", "/v1/users/positions", token, Map.of("groupBy", "none")).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
