/*
 * Checks the home feed of someone who follows one person. Twenty-one events by that person fill a
 * first page of twenty, and a scroll to the end loads the twenty-first. A second part scrolls
 * while holding the test server object's lock for nine seconds, longer than the app's seven-second
 * wait. It then checks that a fresh scroll to the end asks again and gets the last entry.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Test
    public void feedShowsTheEventsOfAFollowedPersonAndLoadsTheNextPageAtTheEnd() throws Exception {
        String token = Backend.logIn("+447700900601", "secret12", "reader").get("access_token").getAsString();
        JsonObject host = Backend.person("+447700900602", "secret12", "maker");
        // The follow call needs the host's numeric profile id, which is read from user_profile in
        // the profile response.
        long hostId = Backend.call("GET", "/v3/profile", host.get("access_token").getAsString(), null).getAsJsonObject("user_profile").get("id").getAsLong();
        Backend.call("POST", "/v1/users/" + hostId + "/follow", token, null);
        // Times are sent as local wall-clock strings in this pattern, and each event starts one
        // hour and ends two hours after it is created.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 21 events, one a second: the feed keeps one entry per second.
        for (int i = 0; i <= 20; i++) {
            JsonObject event = new JsonObject();
            event.addProperty("name", "Event " + i);
            event.addProperty("starts_at", format.format(new Date(System.currentTimeMillis() + 3600000)));
            event.addProperty("ends_at", format.format(new Date(System.currentTimeMillis() + 7200000)));
            event.addProperty("privacy", "public_event");
            event.addProperty("subcategory", 11);
            Backend.call("POST", "/v1/places/1/events", host.get("access_token").getAsString(), event);
            // The sleep follows every event but the last, so the twenty-one creations take about
            // twenty seconds.
            Thread.sleep(i < 20 ? 1000 : 0);
        }
        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();

        activity.findViewById(R.id.relative_shows).performClick();
        // The feed's list exists only once the tab has been opened and its fragment inflated.
        Device.runUntil(() -> activity.findViewById(R.id.notificationRecyclerView) != null, 5000);
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.notificationRecyclerView);
        // The first page holds twenty entries, which leaves the oldest event for the next page.
        assertTrue(Device.runUntil(() -> feed.getAdapter().getItemCount() == 20, 5000));
        // The newest event comes first, so the top row names Event 20 together with the host's
        // name.
        assertEquals("maker Created new event Event 20", ((TextView) feed.getChildAt(0).findViewById(R.id.header_feed_title)).getText().toString());

        // The server does not answer the next page within the app's 7 s; the next scroll asks again.
        synchronized (DeviceApplication.server()) {
            // Scrolling far past the end asks for the next page while the lock is held, and the
            // nine-second run lets the app's wait expire.
            feed.scrollBy(0, 100000);
            Device.runUntil(() -> false, 9000);
        }
        // A small scroll back followed by another scroll to the end reaches the end anew, and that
        // is what makes the list ask for the page again.
        feed.scrollBy(0, -100);
        feed.scrollBy(0, 100000);
        assertTrue(Device.runUntil(() -> feed.getAdapter().getItemCount() == 21, 5000));
        // The activity is taken through pause, stop and destroy so that it ends with the test.
        controller.pause().stop().destroy();
    }
}
