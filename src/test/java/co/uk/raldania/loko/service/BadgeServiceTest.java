/*
 * Checks end to end that an event invitation raises the general badge and that opening
 * notifications clears it. A host creates an event and invites the invitee's profile, and the
 * backend's general count must then read 1. The test then launches the activity, waits for the
 * badge view to show, clicks the notifications entry, and polls the backend count and the view
 * until they reach zero and gone.
 */
package co.uk.raldania.loko.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BadgeServiceTest {

    private static int generalBadge(String token) throws Exception {
        for (JsonElement badge : Backend.call("GET", "/v1/badges", token, null).getAsJsonArray("badges")) {
            if (badge.getAsJsonObject().get("badgeType").getAsString().equals("general")) {
                return badge.getAsJsonObject().get("count").getAsInt();
            }
        }
        // A missing general entry yields -1, so count assertions fail instead of passing on zero.
        return -1;
    }

    @Test
    public void anInvitationShowsTheBadgeAndOpeningTheNotificationsClearsIt() throws Exception {
        String token = Backend.logIn("+447700900401", "secret12", "invitee").get("access_token").getAsString();
        String host = Backend.person("+447700900402", "secret12", "host").get("access_token").getAsString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject event = new JsonObject();
        event.addProperty("name", "Picnic");
        // The event starts one hour (3,600,000 ms) from now and ends two hours from now.
        event.addProperty("starts_at", format.format(new Date(System.currentTimeMillis() + 3600000)));
        event.addProperty("ends_at", format.format(new Date(System.currentTimeMillis() + 7200000)));
        event.addProperty("privacy", "public_event");
        event.addProperty("subcategory", 11);
        long eventId = Backend.call("POST", "/v1/places/1/events", host, event).get("id").getAsLong();
        JsonObject invite = new JsonObject();
        // The profile id is read after the invitee's login above.
        invite.addProperty("invitee_id", String.valueOf(LokoPrefs.getProfileId()));
        Backend.call("POST", "/v2/events/" + eventId + "/participants", host, invite);
        assertEquals(1, generalBadge(token));

        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();
        View badge = activity.findViewById(R.id.general);
        assertTrue(Device.runUntil(() -> badge.getVisibility() == View.VISIBLE, 5000));

        activity.findViewById(R.id.relative_shows).performClick();
        // A failing backend call counts as not yet cleared, so polling continues until the 5000 ms
        // limit.
        assertTrue(Device.runUntil(() -> { try { return generalBadge(token) == 0; } catch (Exception e) { return false; } }, 5000));
        assertTrue(Device.runUntil(() -> badge.getVisibility() == View.GONE, 5000));
        // The click should leave the pager on page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(0, LokoPrefs.getBadgesNotificationsCount());
        controller.pause().stop().destroy();
    }
}
