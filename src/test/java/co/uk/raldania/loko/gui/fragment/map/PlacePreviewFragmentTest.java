/*
 * Drives the map against the test backend: a host creates a place with a phone number and an event
 * there, then a second person opens the map nearby, taps the pin and waits for the place preview.
 * From the preview's menu, the test opens the details dialog and checks the name. It then taps the
 * phone row and answers the permission request, so that a call intent starts, and then checks the
 * directions intent. Last, it asks for details again but closes the screen before the reply, and
 * checks that no new dialog opens.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlacePreviewFragmentTest {

    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void thePlaceShowsItsDetailsCallsItAndGivesDirections() throws Exception {
        String host = MapScreen.token("+447700900351");
        JsonObject body = new JsonObject();
        body.addProperty("place_type", "google_place");
        body.addProperty("placeId", "g-corner-deli");
        body.addProperty("name", "Corner Deli");
        body.addProperty("categoryId", 1);
        body.addProperty("phoneNumber", "+33123456789");
        JsonObject location = new JsonObject();
        location.addProperty("lat", 43.2966);
        location.addProperty("lon", 5.3699);
        body.add("location", location);
        // The server's reply carries the new place's id, which the next waits use to find its pin
        // among those shown.
        long deli = Backend.call("POST", "/v1/places", host, body).get("id").getAsLong();
        MapScreen.event(host, deli, "Tasting", 11, -1, 1);
        LokoActivity activity = MapScreen.open("+447700900352", 43.2965, 5.3698);
        // A tap before the pin is on the map would hit nothing, so the test first waits until the
        // shown places include this one.
        run(() -> MapScreen.shown().contains(deli));
        MapScreen.tap(activity, 43.2966, 5.3699);
        MapFragmentController controller = map(activity).getMapFragmentController();
        // The preview's menu items only work once the fragment and its view both exist, and
        // neither may be ready at once.
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);

        Shadows.shadowOf(activity).clickMenuItem(R.id.action_more_info);
        // Waiting for the name label, not just any dialog, makes sure the details layout is
        // inflated before it is read.
        run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.place_name_label) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Corner Deli", ((TextView) details.findViewById(R.id.place_name_label)).getText().toString());
        details.findViewById(R.id.phone_container).performClick();
        // The call needs the permission: the app asks, the person grants it.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records the permission request but never answers it, so the grant is set on
        // the application and the result is handed to the activity by hand.
        activity.onRequestPermissionsResult(9, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] started = new Intent[1];
        // The permission request is itself recorded as a started activity whose action contains
        // "PERMISSIONS", so such intents are drained until another appears. The one-element array
        // carries that intent out of the lambda.
        run(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && !started[0].getAction().contains("PERMISSIONS"));
        assertEquals(Intent.ACTION_CALL, started[0].getAction());
        assertEquals("tel:+33123456789", started[0].getDataString());

        Shadows.shadowOf(activity).clickMenuItem(R.id.action_direction);
        // The geo URI carries the place's coordinates twice, once as the point and once as the
        // query.
        assertEquals("geo:43.2966,5.3699?q=43.2966,5.3699", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // More info asked once more, and the app left before the answer comes: nothing opens.
        details.dismiss();
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_more_info);
        MapScreen.close();
        // A condition that is never true makes runUntil simply run two seconds of pending work,
        // giving a late reply time to arrive.
        Device.runUntil(() -> false, 2000);
        // The latest dialog still being the dismissed one shows that nothing opened after the
        // screen closed.
        assertEquals(details, ShadowDialog.getLatestDialog());
    }
}
