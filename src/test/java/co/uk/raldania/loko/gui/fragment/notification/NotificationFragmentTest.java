/*
 * Checks the followers list under the notifications tab. Twenty-one people follow the user, and
 * the list shows a page of twenty, then loads the last one on scroll. The test swipes a row,
 * touches the list, and checks the count on screen and on the server. Finally it clicks the top
 * row, hands the intent the app started back to the activity, and checks two things: the
 * notification is marked read, and the profile shown belongs to the follower named in the row.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private static JsonArray notifications(String token) throws Exception {
        return Backend.call("GET", "/v3/notifications", token, null).getAsJsonArray("notifications");
    }

    /**
     * Builds a single-pointer event at x, five pixels below the view's top, stamped with the
     * current uptime, and dispatches it straight to the view.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getTop() + 5, 0);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void pagedListOfFollowersDeletesOneAndOpensAnotherAsReadAtTheirProfile() throws Exception {
        String token = Backend.logIn("+447700900301", "secret12", "listener").get("access_token").getAsString();
        Map<String, Long> authors = new HashMap<>();
        // i runs from 0 to 20, making 21 followers, and the suffix 10 + i gives each one its own
        // phone number.
        for (int i = 0; i <= 20; i++) {
            String other = Backend.person("+4477009003" + (10 + i), "secret12", "fan" + i).get("access_token").getAsString();
            Backend.call("POST", "/v1/users/" + LokoPrefs.getProfileId() + "/follow", other, null);
            // Each key is the exact message a row shows, so the text of the clicked row later
            // gives the profile id it should open.
            authors.put("fan" + i + " started following you", Backend.call("GET", "/v3/profile", other, null).getAsJsonObject("user_profile").get("id").getAsLong());
        }
        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();

        activity.findViewById(R.id.relative_shows).performClick();
        Device.runUntil(() -> activity.findViewById(R.id.tabs) != null, 5000);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab holds this list, and it is looked up only after that tab is selected.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notification_list);
        // A first page of twenty leaves the twenty-first follower for the scroll below.
        assertTrue(Device.runUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
        list.scrollBy(0, 100000);
        assertTrue(Device.runUntil(() -> list.getAdapter().getItemCount() == 21, 5000));

        // Swipes a row away, then touches the list: the swiped row is deleted.
        View row = list.getChildAt(1);
        // Down at x 300, then move and up at x 150, drags the row leftwards.
        touch(row, MotionEvent.ACTION_DOWN, 300);
        touch(row, MotionEvent.ACTION_MOVE, 150);
        touch(row, MotionEvent.ACTION_UP, 150);
        // Half a second lets the swipe settle before the next touch.
        Device.runUntil(() -> false, 500);
        // The count only drops after this touch on the list, not after the swipe alone.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        assertTrue(Device.runUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
        // The server's list must also drop to twenty, and a failed call counts as not yet.
        assertTrue(Device.runUntil(() -> { try { return notifications(token).size() == 20; } catch (Exception e) { return false; } }, 5000));

        String opened = ((TextView) list.getChildAt(0).findViewById(R.id.notification_message)).getText().toString();
        list.getChildAt(0).performClick();
        Intent started;
        // Drains started intents until one carries relatedFragment. If none does, started is null
        // when the loop ends.
        while ((started = Shadows.shadowOf(activity).getNextStartedActivity()) != null && !started.hasExtra("relatedFragment")) {
            // The map's earlier requests (the location permission) are left aside.
        }
        // Handing the intent to the running activity as a new intent lets it open the fragment
        // that the intent names.
        controller.newIntent(started);
        // Any notification with "read":true passes, which shows that opening one marked it read.
        assertTrue(Device.runUntil(() -> { try { return notifications(token).toString().contains("\"read\":true"); } catch (Exception e) { return false; } }, 5000));
        assertTrue(Device.runUntil(() -> activity.getLokoActivityController().getProfileFragment() != null, 5000));
        // The shown profile must belong to the follower whose message was on the clicked row.
        assertEquals((long) authors.get(opened), activity.getLokoActivityController().getProfileFragment().getArguments().getLong("profileId"));
        controller.pause().stop().destroy();
    }
}
