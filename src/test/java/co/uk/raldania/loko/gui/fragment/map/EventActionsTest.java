/*
 * Runs jobs on one event's screen inside LokoActivity against a live backend. Most tests have a
 * fresh person create an event at LAT, LON, then log me in, store the event's id as a shared link
 * would, and launch the map at that place so that it opens the event's EventFragment. Each test
 * then comments, likes, sets attendance, invites, shares, reports, deletes or adds photos, and
 * checks the result in the server's JSON, the latest toast, or the intents the activity starts.
 * The helpers share the token, name and id fields that makeEvent and openEvent set. Screens built
 * through open are collected and torn down after each test.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;
import co.uk.raldania.loko.gui.activity.util.CropPhotoActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Jobs on an event shown in LokoActivity's map, opened as the app opens a shared event's link.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActionsTest {

    /**
     * The event's place, and also where the device is put when the screen opens.
     */
    static final double LAT = 51.5, LON = -0.08;
    /**
     * Counter for fresh phone numbers, so each person made during a run is new.
     */
    private static final AtomicInteger PHONE = new AtomicInteger(908000);
    /**
     * The event owner's token, used to read the comments and the owner's notifications.
     */
    private String mOwnerToken;
    private String mOwnerName;
    /**
     * My token; openEvent logs in only while this is still null.
     */
    private String mMyToken;
    private long mEventId;
    private LokoActivity mActivity;
    /**
     * Every screen built through open, kept so closeScreens can pause, stop and destroy each in
     * the order it was opened.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void closeScreens() {
        mScreens.forEach(screen -> screen.pause().stop().destroy());
        // Clears the listener on the shared request helper, so none of this test's screens stays
        // set on it for the next test.
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume until it is visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        return screen.get();
    }

    /**
     * The device has fixed my position; LokoActivity opens as the app starts it, with its map ready.
     */
    LokoActivity launch(boolean afterRegistration, double lat, double lon) throws Exception {
        Location fix = Device.fix(lat, lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The extras ask for the map rather than the card list, and say whether the screen comes
        // straight after registration.
        mActivity = open(LokoActivity.class, new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", afterRegistration));
        MapScreen.run(() -> MapScreen.map(mActivity).getGoogleMapController().isGoogleMapWrapperInitialized());
        // The fix is fed in only once the map wrapper exists; the next wait holds until the event
        // bus keeps a sticky Location with exactly this latitude.
        Shadows.shadowOf(manager).simulateLocation(fix);
        MapScreen.run(() -> LokoApplication.getEventBus().getStickyEvent(Location.class).getLatitude() == lat);
        return mActivity;
    }

    static String phone() {
        // The counter starts at 908000, so the first call ends in 908001, and numbers do not
        // repeat within a run.
        return "+447700" + PHONE.incrementAndGet();
    }

    /**
     * Another person's event at a place where I am, from startHours to endHours from now.
     */
    private void makeEvent(int startHours, int endHours) throws Exception {
        String phone = phone();
        mOwnerToken = MapScreen.token(phone);
        // The owner's name is "host" plus the phone's last four digits, for example host8001 for
        // the first number; the participant list is searched for this name.
        mOwnerName = "host" + phone.substring(phone.length() - 4);
        mEventId = MapScreen.event(mOwnerToken, MapScreen.place(mOwnerToken, "Hall", LAT, LON), "Party", 11, startHours, endHours);
    }

    /**
     * I am logged in as the app's login keeps it and the event's shared link has come in.
     */
    private EventFragment openEvent() throws Exception {
        // Logs in only once, so a test that set mMyToken beforehand keeps that person.
        if (mMyToken == null) {
            mMyToken = MapScreen.login(phone());
        }
        // The stored id makes LokoActivity open this event when it launches, as after a shared
        // link.
        LokoPrefs.setEventSharedUri(String.valueOf(mEventId));
        launch(false, LAT, LON);
        EventFragment[] event = new EventFragment[1];
        // A one-slot array carries the fragment out of the lambda; the wait also needs its view,
        // since the test reaches into that view next.
        MapScreen.run(() -> (event[0] = (EventFragment) MapScreen.map(mActivity).getMapFragmentController().mEventFragment) != null
                && event[0].getView() != null);
        return event[0];
    }

    @Test
    public void commentOnTheEventAndDeleteIt() throws Exception {
        // The event starts in 24 hours and ends in 28, so it has not begun.
        makeEvent(24, 28);
        Backend.call("POST", "/v2/events/" + mEventId + "/comments", mOwnerToken, Map.of("text", "Welcome"));
        EventFragment event = openEvent();
        // Tab 2 holds the comments.
        event.mUpperTabs.getTabWidget().getChildTabViewAt(2).performClick();
        ListView list = (ListView) event.mUpperTabs.findViewById(R.id.listview_comments);
        // The owner's Welcome must load into the list first.
        assertTrue(Device.runUntil(() -> list.getAdapter().getCount() == 1, 10000));

        ((EditText) event.mUpperTabs.findViewById(R.id.edit_text_message)).setText("See you there");
        event.mUpperTabs.findViewById(R.id.send_message_button).performClick();
        // Both the adapter count and the laid-out rows must reach 2, so that a first row exists
        // for the long press below.
        assertTrue(Device.runUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2, 10000));
        assertEquals("See you there", comments().get(1).getAsJsonObject().get("text").getAsString());

        list.getChildAt(0).performLongClick();
        // Runs the main looper's queue so the long press's confirmation dialog is showing before
        // its button is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Device.runUntil(() -> list.getAdapter().getCount() == 1, 10000));
        // The server also holds a single comment after the delete.
        assertEquals(1, comments().size());
    }

    @Test
    public void likeTheEventAndUnlikeIt() throws Exception {
        makeEvent(24, 28);
        EventFragment event = openEvent();
        View like = event.mUpperTabs.getEventInfoTab().getFastActionsView().findViewById(R.id.widget_recommend);
        TextView count = (TextView) like.findViewById(R.id.widget_rating_counter_label);

        like.performClick();
        // The label changes on the click itself, before any reply, to the plural text for one
        // person.
        assertEquals(like.getResources().getQuantityString(R.plurals.plural_people_like, 1, 1), count.getText().toString());
        // eventJson reads with my token, so likedByCurrentUser is about me.
        assertTrue(Device.runUntil(() -> eventJson().get("likedByCurrentUser").getAsBoolean(), 10000));
        assertEquals(1, eventJson().get("numberOfLikes").getAsInt());

        Device.runUntil(() -> false, 1000); // a person's pause: the reply reaches the screen
        like.performClick();
        assertTrue(Device.runUntil(() -> !eventJson().get("likedByCurrentUser").getAsBoolean(), 10000));
        assertEquals(0, eventJson().get("numberOfLikes").getAsInt());
    }

    @Test
    public void goMaybeNotGoCheckInAndSeeWhoGoes() throws Exception {
        makeEvent(-1, 3);
        EventFragment event = openEvent();
        event.mUpperTabs.getTabWidget().getChildTabViewAt(1).performClick();
        View tab = event.mUpperTabs.findViewById(R.id.eventParticipantsTab);
        // The going count, shown with two digits.
        TextView going = (TextView) tab.findViewById(R.id.participant_going_count_layout).findViewById(R.id.participant_count);
        // The owner goes, as the participants the event loads show.
        MapScreen.run(() -> "01".equals(going.getText().toString()));

        // The tab numbers its state buttons 0 to 3 (going, maybe, not going, checked in).
        tab.findViewById(0).performClick();
        // The count rises to 02 on the click itself, before the server answers.
        assertEquals("02", going.getText().toString());
        MapScreen.run(() -> "going".equals(eventJson().get("state").getAsString()));
        tab.findViewById(1).performClick();
        MapScreen.run(() -> "maybe_going".equals(eventJson().get("state").getAsString()));
        tab.findViewById(2).performClick();
        MapScreen.run(() -> "not_going".equals(eventJson().get("state").getAsString()));
        tab.findViewById(0).performClick();
        MapScreen.run(() -> "going".equals(eventJson().get("state").getAsString()));
        // Near the place while it goes on, check-in shows.
        View checkIn = tab.findViewById(3);
        assertEquals(View.VISIBLE, checkIn.getVisibility());
        checkIn.performClick();
        MapScreen.run(() -> "checked_in".equals(eventJson().get("state").getAsString()));

        // Tapping the going count opens the participant list as a child fragment tagged
        // participantInvitee.
        tab.findViewById(R.id.participant_going_count_layout).performClick();
        Fragment[] list = new Fragment[1];
        MapScreen.run(() -> (list[0] = event.getChildFragmentManager().findFragmentByTag("participantInvitee")) != null && list[0].getView() != null);
        ArrayList<View> found = new ArrayList<>();
        // The owner, who is going, must appear by name in that list.
        list[0].getView().findViewsWithText(found, mOwnerName, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void inviteAFollowedPerson() throws Exception {
        makeEvent(24, 28);
        mMyToken = MapScreen.login(phone());
        String friendPhone = phone();
        String friendToken = MapScreen.token(friendPhone);
        // The friend's user id comes from their own profile.
        long friendId = Backend.call("GET", "/v3/profile", friendToken, null).getAsJsonObject("user_profile").get("id").getAsLong();
        Backend.call("POST", "/v1/users/" + friendId + "/follow", mMyToken, null);
        EventFragment event = openEvent();

        event.mUpperTabs.getEventInfoTab().getFastActionsView().findViewById(R.id.widget_invite).performClick();
        ArrayList<View> found = new ArrayList<>();
        MapScreen.run(() -> {
            Fragment list = event.getChildFragmentManager().findFragmentByTag("participantInvitee");
            // findViewsWithText adds to the list it is given, so the list is emptied before each
            // poll.
            found.clear();
            if (list != null && list.getView() != null) {
                list.getView().findViewsWithText(found, "host" + friendPhone.substring(friendPhone.length() - 4), View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        ((View) found.get(0).getParent()).findViewById(R.id.invite_participant).performClick();
        event.getActivity().onBackPressed();
        // After going back, the wait holds until the event's participants include one in the
        // pending state.
        MapScreen.run(() -> get("/v2/events/" + mEventId + "/participants/all").toString()
                .contains("\"state\":\"pending\""));
        // The friend's notifications must show the invite.
        assertTrue(Backend.call("GET", "/v3/notifications?page=0", friendToken, null).toString().contains("EventInvite"));
    }

    @Test
    public void openTheEventsLinkAndShareIt() throws Exception {
        makeEvent(24, 28);
        mMyToken = MapScreen.login(phone());
        LokoPrefs.setTermsAndConditionAccepted(true);
        String link = "https://web.eventshare.example/events/view/" + mEventId;
        // The link comes in as a VIEW intent aimed at the splash screen, with the terms already
        // marked accepted.
        open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent[] next = new Intent[1];
        // The splash must start LokoActivity and store the link's event id.
        MapScreen.run(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LokoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(String.valueOf(mEventId), LokoPrefs.getEventSharedUri());
        // openEvent stores the same id again and launches the map, which must open that very
        // event.
        EventFragment event = openEvent();
        assertEquals(mEventId, event.getCurrentEvent().getId());

        // Two apps on the device take shared text: a messenger and Facebook's.
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : new String[]{"com.example.messages", "com.facebook.katana"}) {
            ComponentName share = new ComponentName(app, app + ".Share");
            // Each app gets a Share activity that takes SEND of plain text; the test expects the
            // messenger at dialog item 0 and the other app at item 1.
            apps.addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            apps.addIntentFilterForActivity(share, filter);
        }
        Shadows.shadowOf(event.getActivity()).clickMenuItem(R.id.menu_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.messages", sent.getPackage());
        // The sent text ends with a space followed by the event's link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + link));

        // Installed apps hold the internet permission they ask for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Shadows.shadowOf(event.getActivity()).clickMenuItem(R.id.menu_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent facebook = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without Facebook's own app, its SDK shares the link through its web feed dialog.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The SDK's call carries the link in the params bundle of its method arguments.
        assertEquals(link, facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
    }

    @Test
    public void reportTheEvent() throws Exception {
        makeEvent(24, 28);
        EventFragment event = openEvent();
        Shadows.shadowOf(event.getActivity()).clickMenuItem(R.id.menu_report_event);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // This dialog is the platform AlertDialog, not the support one cast in the other tests.
        android.app.AlertDialog report = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 picks the reason that the owner's notification later names as spam.
        report.getListView().performItemClick(null, 1, 1);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success toast names the event.
        MapScreen.run(() -> mActivity.getString(R.string.report_event_success, "Party").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.call("GET", "/v3/notifications?page=0", mOwnerToken, null).toString().contains("\"extraMessage\":\"spam\""));
    }

    @Test
    public void deleteMyEvent() throws Exception {
        mMyToken = MapScreen.login(phone());
        // This event is mine, made with my token, so the delete menu applies to it.
        mEventId = MapScreen.event(mMyToken, MapScreen.place(mMyToken, "Hall", LAT, LON), "Party", 11, 24, 28);
        EventFragment event = openEvent();
        Shadows.shadowOf(event.getActivity()).clickMenuItem(R.id.menu_delete_event);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends once fetching the event no longer gives status 200 in the _status field of
        // Backend.call's answer.
        MapScreen.run(() -> get("/v4/events/" + mEventId).get("_status").getAsInt() != 200);
        // The map then drops the event's fragment.
        MapScreen.run(() -> MapScreen.map(mActivity).getMapFragmentController().mEventFragment == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addAPhotoFromTheGallery() throws Exception {
        makeEvent(-1, 3);
        EventFragment event = openEvent();
        // Native graphics mode lets the real image code decode and crop the picture.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // An 800 x 600 picture, black apart from the square filled from (100, 100) to (300, 300),
        // white in the default paint.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(100, 100, 200, 200);
        ImageIO.write(image, "png", picked);
        Intent crop = pickFromGallery(picked);
        CropPhotoActivity cropper = open(CropPhotoActivity.class, crop);
        // The person drags the crop's top left corner from the picture's corner onto the white square's.
        View cropView = cropper.findViewById(R.id.ivCrop);
        // The crop view fits the picture inside itself, centred; for a 400 x 400 view, scale is
        // min(0.5, 0.667) = 0.5, left 0 and top 50, so the drag ends at (50, 100), the square's
        // corner.
        float scale = Math.min(cropView.getWidth() / 800f, cropView.getHeight() / 600f);
        float left = (cropView.getWidth() - 800 * scale) / 2, top = (cropView.getHeight() - 600 * scale) / 2;
        long now = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, top, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, left + 100 * scale, top + 100 * scale, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, left + 100 * scale, top + 100 * scale, 0));
        cropper.findViewById(R.id.btnCrop).performClick();
        // The crop screen's result is handed back to LokoActivity as the answer to the crop intent
        // it started.
        Shadows.shadowOf(mActivity).receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        MapScreen.run(() -> eventJson().getAsJsonArray("photos").size() == 1);
        // The uploaded photo is downloaded from the URL the server gives for it.
        BufferedImage sent = ImageIO.read(new java.net.URL(eventJson().getAsJsonArray("photos").get(0).getAsJsonObject().get("url").getAsString()));
        // The crop kept 700 x 500 of the picture, from the white square's corner on.
        assertEquals(1.4, sent.getWidth() / (double) sent.getHeight(), 0.01);
        // Near the top left the photo shows the white square; near the bottom right it shows the
        // picture's black.
        assertEquals(0xffffffff, sent.getRGB(2, 2));
        assertEquals(0xff000000, sent.getRGB(sent.getWidth() - 2, sent.getHeight() - 2));
    }

    @Test
    public void mistakesOnAComingEventAreRefused() throws Exception {
        makeEvent(24, 28);
        EventFragment event = openEvent();
        // A comment of blanks is not sent.
        event.mUpperTabs.getTabWidget().getChildTabViewAt(2).performClick();
        ((EditText) event.mUpperTabs.findViewById(R.id.edit_text_message)).setText("  \n ");
        event.mUpperTabs.findViewById(R.id.send_message_button).performClick();
        // Check-in is not offered before the event starts, even at its place.
        event.mUpperTabs.getTabWidget().getChildTabViewAt(1).performClick();
        View tab = event.mUpperTabs.findViewById(R.id.eventParticipantsTab);
        // Going is chosen first, so the state is settled on the server before the checks.
        tab.findViewById(0).performClick();
        MapScreen.run(() -> "going".equals(eventJson().get("state").getAsString()));
        assertEquals(View.GONE, tab.findViewById(3).getVisibility());
        // Checked after that server wait, the blank comment must still be absent.
        assertEquals(0, comments().size());
        // A second report of the same event is answered as already made.
        for (int i = 0; i < 2; i++) {
            // Resetting the toasts lets each round wait for its own toast.
            ShadowToast.reset();
            Shadows.shadowOf(mActivity).clickMenuItem(R.id.menu_report_event);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MapScreen.run(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // The toast from the second round says the report was already made.
        assertEquals(mActivity.getString(R.string.report_event_error_already_reported, "Party"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPastEventTakesNoStateNorPhoto() throws Exception {
        // Ended two hours ago.
        makeEvent(-5, -2);
        EventFragment event = openEvent();
        event.mUpperTabs.getTabWidget().getChildTabViewAt(1).performClick();
        event.mUpperTabs.findViewById(R.id.eventParticipantsTab).findViewById(0).performClick();
        // The click is refused at once with the action-over toast.
        assertEquals(mActivity.getString(R.string.toast_action_over), ShadowToast.getTextOfLatestToast());
        // Read access is granted before the add-photo menu is tried.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Shadows.shadowOf(mActivity).clickMenuItem(R.id.menu_add_photo);
        assertEquals(mActivity.getString(R.string.event_is_passed_add_photo), ShadowToast.getTextOfLatestToast());
        MapScreen.run(() -> true);
        // My state on the server is still other, so the refused click changed nothing.
        assertEquals("other", eventJson().get("state").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        makeEvent(-1, 3);
        openEvent();
        // A text file handed back where a picture is expected.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        java.nio.file.Files.writeString(picked.toPath(), "no picture");
        Intent crop = pickFromGallery(picked);
        CropPhotoActivity cropper = open(CropPhotoActivity.class, crop);
        // The crop screen finishes at once on a file it cannot read as a picture.
        assertTrue(cropper.isFinishing());
        Shadows.shadowOf(mActivity).receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        assertEquals(mActivity.getString(R.string.toast_error_gallery_one_image_chosen), ShadowToast.getTextOfLatestToast());
        // No photo reached the event.
        assertEquals(0, eventJson().getAsJsonArray("photos").size());
    }

    @Test
    public void anExpiredTokenIsRenewedToDeleteMyEvent() throws Exception {
        mMyToken = MapScreen.login(phone());
        mEventId = MapScreen.event(mMyToken, MapScreen.place(mMyToken, "Hall", LAT, LON), "Party", 11, 24, 28);
        openEvent();
        // The stored token is set to the string expired before the delete.
        LokoPrefs.setToken("expired");
        Shadows.shadowOf(mActivity).clickMenuItem(R.id.menu_delete_event);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MapScreen.run(() -> get("/v4/events/" + mEventId).get("_status").getAsInt() != 200);
        // The delete went through, and the stored token is now a different one.
        assertFalse("expired".equals(LokoPrefs.getToken()));
    }

    /**
     * A gallery app on the device: the person chooses it from the event's add-photo menu and picks
     * the file there; returns the crop screen's intent that the app starts.
     */
    private Intent pickFromGallery(File picked) throws Exception {
        // A gallery app that answers GET_CONTENT for images, so the add-photo chooser can offer
        // it.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        apps.addIntentFilterForActivity(gallery, filter);
        // Read access is granted before the menu is used.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Shadows.shadowOf(mActivity).clickMenuItem(R.id.menu_add_photo);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The chooser's list is found by searching the dialog's views; item 0 is the gallery app.
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Takes the pick request off the queue of started activities, so the next call returns
        // what the app starts after the result.
        Intent pick = Shadows.shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery's answer: OK, with the picked file's Uri.
        Shadows.shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return Shadows.shadowOf(mActivity).getNextStartedActivityForResult().intent;
    }

    /** The first list on the screen under the view. */
    private static ListView list(View view) {
        // Searches depth first, children in order, and returns the first ListView met, or null if
        // there is none; for a view that is not a ViewGroup the loop ends at once.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject eventJson() {
        // The event as the server shows it to me.
        return get("/v4/events/" + mEventId).getAsJsonObject("event");
    }

    /** The server's answer to me, read as another client would. */
    private JsonObject get(String path) {
        // Checked exceptions become IllegalStateException, so this can run inside the wait
        // conditions without a try block.
        try {
            return Backend.call("GET", path, mMyToken, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private com.google.gson.JsonArray comments() throws Exception {
        // Read with the owner's token.
        return Backend.call("GET", "/v2/events/" + mEventId + "/comments", mOwnerToken, null).getAsJsonArray("comments");
    }
}
