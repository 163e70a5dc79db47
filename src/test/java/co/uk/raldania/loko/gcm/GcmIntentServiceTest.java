package co.uk.raldania.loko.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.fragment.map.MapScreen;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    /** Someone follows the logged-in person; returns the notification the server made for it. */
    private static JsonObject followedBy(String phone, String name) throws Exception {
        // The follower's own access token, so the follow is made in their name and not the
        // logged-in person's.
        String other = Backend.person(phone, "secret12", name).get("access_token").getAsString();
        Backend.call("POST", "/v1/users/" + LokoPrefs.getProfileId() + "/follow", other, null);
        // The first entry of the logged-in person's notification list is taken as the one this
        // follow produced.
        return Backend.call("GET", "/v3/notifications", LokoPrefs.getToken(), null).getAsJsonArray("notifications").get(0).getAsJsonObject();
    }

    /** Delivers the notification as a push, as the messaging service would, and runs the service it starts. */
    private static Service push(JsonObject notice) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("co.uk.raldania.loko")
                .putExtra("notifiable_type", notice.get("notificationType").getAsString())
                .putExtra("title", notice.get("title").getAsString())
                .putExtra("message", notice.get("message").getAsString())
                .putExtra("notificationId", notice.get("id").getAsString())
                .putExtra("author_id", notice.getAsJsonObject("author").get("id").getAsString());
        // A JSON null eventId leaves event_id out altogether, since getAsString on a Gson JsonNull
        // throws.
        if (!notice.get("eventId").isJsonNull()) {
            message.putExtra("event_id", notice.get("eventId").getAsString());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // Idling the main looper delivers the broadcast. The service it started is then taken off
        // Robolectric's queue and run by hand, because services are not run on their own here.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Service service = Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1).get();
        // Waits until the service has stopped itself or five seconds have passed.
        Device.runUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 5000);
        return service;
    }

    private static ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theLoginScreenRegistersForPushAndTheAppStartSendsTheDeviceToken() throws Exception {
        // Opening the login screen alone must obtain a messaging registration id and store it in
        // LokoPrefs.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(Device.runUntil(() -> !LokoPrefs.getGoogleCloudMessagingRegistrationId().isEmpty(), 5000));
        String registration = LokoPrefs.getGoogleCloudMessagingRegistrationId();
        Backend.logIn("+447700901001", "secret12", "pushed");

        // Launching and closing the app as the logged-in person must send that same registration
        // id to the server as this profile's device token.
        Device.launch().pause().stop().destroy();
        assertTrue(Device.runUntil(() -> registration.equals(DeviceApplication.server().deviceToken(LokoPrefs.getProfileId())), 5000));
    }

    @Test
    public void aPushOfANewFollowerIsShownAndOpensTheirProfile() throws Exception {
        Backend.logIn("+447700901002", "secret12", "followed");
        JsonObject notice = followedBy("+447700901003", "follower");
        push(notice);

        // The single follow must produce exactly one notification, and its text must be the
        // server's message.
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals(notice.get("message").getAsString(), Shadows.shadowOf(shown).getContentText().toString());
        // The intent saved in the notification's content PendingIntent is what a tap would start,
        // so a fresh LokoActivity is built from it.
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        ActivityController<LokoActivity> controller = Robolectric.buildActivity(LokoActivity.class, open).setup();
        // Runs a second of pending main-looper work before polling for the profile screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Device.runUntil(() -> controller.get().getLokoActivityController().getProfileFragment() != null, 5000));
        // The profile that opens must be the follower's, whose id is the notice's author id.
        assertEquals(notice.getAsJsonObject("author").get("id").getAsLong(),
                controller.get().getLokoActivityController().getProfileFragment().getArguments().getLong("profileId"));
        controller.pause().stop().destroy();
    }

    /** The person is invited to the event; returns what the notification of its push opens. */
    private static Intent invitation(String host, long event) throws Exception {
        JsonObject invitee = new JsonObject();
        invitee.addProperty("invitee_id", LokoPrefs.getProfileId());
        Backend.call("POST", "/v2/events/" + event + "/participants", host, invitee);
        // invitation is called twice in one test, so this relies on the newest notification being
        // first in the list.
        JsonObject notice = Backend.call("GET", "/v3/notifications", LokoPrefs.getToken(), null).getAsJsonArray("notifications").get(0).getAsJsonObject();
        push(notice);
        // The notification is posted once its picture has loaded.
        assertTrue(Device.runUntil(() -> notifications().getNotification(notice.get("id").getAsString().hashCode()) != null, 5000));
        // The notification is looked up by the hash of the notice's string id, the same key used
        // while waiting for it.
        Notification shown = notifications().getNotification(notice.get("id").getAsString().hashCode());
        assertEquals(notice.get("message").getAsString(), Shadows.shadowOf(shown).getContentText().toString());
        return Shadows.shadowOf(shown.contentIntent).getSavedIntent();
    }

    private static boolean showsEvent(LokoActivity activity, long event) {
        // The checks run in order: the event fragment must exist, then have a view, then show the
        // event with the wanted id. Each check reads only what the one before it has confirmed.
        MapFragmentController map = activity.getLokoActivityController().getFragmentMap().getMapFragmentController();
        return map.mEventFragment != null && map.mEventFragment.getView() != null
                && map.mEventFragment.getController().getCurrentEvent().getId() == event;
    }

    @Test
    public void anInvitationPushOpensTheEventWithTheAppRunningOrClosed() throws Exception {
        // The device is given a position beside the place made below before the map opens.
        Device.fix(52.37, 4.89);
        ActivityController<LokoActivity> running = Device.openLoggedIn(Backend.person("+447700901008", "secret12", "invited"));
        // The host is a second person; the invited one is the person openLoggedIn logged in.
        String host = MapScreen.token("+447700901009");
        long place = MapScreen.place(host, "Canal Hall", 52.3701, 4.8901);

        // Opened while the app runs, the push reaches its screen.
        long party = MapScreen.event(host, place, "Canal party", 11, 1, 3);
        // newIntent hands the notification's intent to the activity that is already running, as a
        // tap does while the app is open.
        running.newIntent(invitation(host, party));
        assertTrue(Device.runUntil(() -> showsEvent(running.get(), party), 5000));
        running.pause().stop().destroy();
        // Opened when the app is closed, it starts the screen anew.
        long brunch = MapScreen.event(host, place, "Canal brunch", 11, 20, 22);
        Intent open = invitation(host, brunch);
        // The later invitation left the earlier notification able to open its event.
        assertEquals(2, notifications().size());
        for (Notification shown : notifications().getAllNotifications()) {
            assertFalse(Shadows.shadowOf(shown.contentIntent).isCanceled());
        }
        // A new LokoActivity built from the saved intent stands for opening the notification with
        // the app closed.
        ActivityController<LokoActivity> cold = Robolectric.buildActivity(LokoActivity.class, open).setup();
        assertTrue(Device.runUntil(() -> showsEvent(cold.get(), brunch), 5000));
        cold.pause().stop().destroy();
        // Closed again, the same notification opens the event it has already shown.
        ActivityController<LokoActivity> again = Robolectric.buildActivity(LokoActivity.class, open).setup();
        assertTrue(Device.runUntil(() -> showsEvent(again.get(), brunch), 5000));
        again.pause().stop().destroy();
    }

    @Test
    public void withPushSwitchedOffNothingIsShown() throws Exception {
        // Push is switched off after login, so the follow still makes a server notification but
        // the service must post none.
        Backend.logIn("+447700901004", "secret12", "quiet");
        LokoPrefs.setPushEnabled(false);
        push(followedBy("+447700901005", "unheard"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void acceptingFromTheNotificationFollowsBackAndMarksItRead() throws Exception {
        Backend.logIn("+447700901006", "secret12", "accepter");
        JsonObject notice = followedBy("+447700901007", "asker");
        push(notice);

        Notification shown = notifications().getAllNotifications().get(0);
        // The first action of the notification must be labelled with
        // GcmIntentService.ACCEPT_INVITATION.
        assertEquals(GcmIntentService.ACCEPT_INVITATION, shown.actions[0].title.toString());
        // Sending the action's PendingIntent does what pressing the button does, and idling the
        // looper runs what it starts.
        shown.actions[0].actionIntent.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long asker = notice.getAsJsonObject("author").get("id").getAsLong();
        // Polls until the server reports the asker as followed and a notification as read; a call
        // that throws counts as not yet.
        assertTrue(Device.runUntil(() -> {
            try {
                return Backend.call("GET", "/v1/users/" + asker + "/profile", LokoPrefs.getToken(), null).get("following").getAsBoolean()
                        && Backend.call("GET", "/v3/notifications", LokoPrefs.getToken(), null).toString().contains("\"read\":true");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // Accepting must also take the notification away.
        assertEquals(0, notifications().size());
    }
}
