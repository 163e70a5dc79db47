package co.uk.raldania.loko.gui.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Jobs on an event shown in LokoActivity's map: the event opens through its shared link.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActionsTest {

    private static final AtomicInteger PHONE = new AtomicInteger(900400);
    private String mOwnerToken;
    private String mMyToken;
    private long mEventId;

    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new com.google.gson.Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static String token(JsonObject login) {
        return login.get("access_token").getAsString();
    }

    private static JsonObject person(String name) throws Exception {
        int n = PHONE.incrementAndGet();
        return Backend.person("+447700" + n, "secret12", name + n);
    }

    /**
     * The owner makes a place and an event there.
     */
    private void makeEvent() throws Exception {
        mOwnerToken = token(person("owner"));
        long placeId = Backend.call("POST", "/v1/places", mOwnerToken, json("place_type", "manual_place", "name", "Hall",
                "categoryId", 1, "placeId", "hall-" + PHONE.get(), "location", json("lat", 51.5, "lon", -0.08))).get("id").getAsLong();
        mEventId = Backend.call("POST", "/v1/places/" + placeId + "/events", mOwnerToken, json("name", "Party",
                "privacy", "public_event", "starts_at", "2030-01-01 18:00:00", "ends_at", "2030-01-01 23:00:00", "subcategory", 11))
                .get("id").getAsLong();
    }

    /**
     * I am logged in as the app's login keeps it, and the event's link opens the app.
     */
    private EventFragment openEvent() throws Exception {
        JsonObject me = person("me");
        mMyToken = token(me);
        RestRequestHelper.parseLoginForTokenResponse(me.toString());
        RegisterCallback.saveBasicProfileToPrefs(Backend.call("GET", "/v3/profile", mMyToken, null).toString());
        LokoPrefs.setLoggedIn(true);
        LokoPrefs.setRegisteredCompleted(true);
        LokoPrefs.setTermsAndConditionAccepted(true);

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://web.eventshare.example/events/view/" + mEventId))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        Intent[] next = new Intent[1];
        assertTrue(Device.runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30000));
        LokoActivity loko = Robolectric.buildActivity(LokoActivity.class, next[0]).setup().get();
        EventFragment[] event = new EventFragment[1];
        assertTrue(Device.runUntil(() -> (event[0] = (EventFragment) loko.getLokoActivityController().getFragmentMap()
                .getMapFragmentController().mEventFragment) != null && event[0].getView() != null, 30000));
        return event[0];
    }

    @Test
    public void commentOnTheEventAndDeleteIt() throws Exception {
        makeEvent();
        Backend.call("POST", "/v2/events/" + mEventId + "/comments", mOwnerToken, json("text", "Welcome"));
        EventFragment event = openEvent();
        event.mUpperTabs.getTabWidget().getChildTabViewAt(2).performClick();
        ListView list = (ListView) event.mUpperTabs.findViewById(R.id.listview_comments);
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) event.mUpperTabs.findViewById(R.id.edit_text_message)).setText("See you there");
        event.mUpperTabs.findViewById(R.id.send_message_button).performClick();
        assertTrue(Device.runUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2, 10000));
        assertEquals("See you there", comments().get(1).getAsJsonObject().get("text").getAsString());

        list.getChildAt(0).performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Device.runUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals(1, comments().size());
    }

    @Test
    public void likeTheEventAndUnlikeIt() throws Exception {
        makeEvent();
        EventFragment event = openEvent();
        android.view.View like = event.mUpperTabs.getEventInfoTab().getFastActionsView().findViewById(R.id.widget_recommend);
        TextView count = (TextView) like.findViewById(R.id.widget_rating_counter_label);

        like.performClick();
        assertTrue(Device.runUntil(() -> eventJson().get("likedByCurrentUser").getAsBoolean(), 10000));
        assertEquals(1, eventJson().get("numberOfLikes").getAsInt());
        assertEquals(like.getResources().getQuantityString(R.plurals.plural_people_like, 1, 1), count.getText().toString());

        Device.runUntil(() -> false, 1000); // a person's pause: the reply reaches the screen
        like.performClick();
        assertTrue(Device.runUntil(() -> !eventJson().get("likedByCurrentUser").getAsBoolean(), 10000));
        assertEquals(0, eventJson().get("numberOfLikes").getAsInt());
    }

    private JsonObject eventJson() {
        try {
            return Backend.call("GET", "/v4/events/" + mEventId, mMyToken, null).getAsJsonObject("event");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private com.google.gson.JsonArray comments() throws Exception {
        return Backend.call("GET", "/v2/events/" + mEventId + "/comments", mOwnerToken, null).getAsJsonArray("comments");
    }
}
