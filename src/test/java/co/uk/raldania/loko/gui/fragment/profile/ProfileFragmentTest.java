/*
 * Drives the profile screens of LokoActivity end to end under Robolectric against the backend
 * reached through Backend. Each test first creates people, follows, maps or referrals on the
 * server, then logs one person in with Device.openLoggedIn and taps through the screens. It then
 * checks both what is shown and what the server or LokoPrefs now holds. Device.runUntil runs the
 * device until a condition holds or the given milliseconds pass. Its answer is asserted where the
 * step must succeed and ignored where it only lets the screen settle. The helpers text, count and
 * openProfileOf read the activity held in mLoko, so they may only run after logIn.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.service.AvatarService;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.util.CropPhotoActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Controller of the activity opened by logIn, null until then. That is why leave checks it and
     * why the view helpers must not run before logging in.
     */
    private ActivityController<LokoActivity> mLoko;

    /** Each test is a fresh process: a flag left by an earlier test's screens is dropped. */
    @Before
    public void freshProcess() {
        LokoActivity.isProgressBarDialogShowing = false;
    }

    /** The screen is left as a person leaves the app, so nothing of it listens on into later tests. */
    @After
    public void leave() {
        // A test that fails before logIn leaves this null. Pause, stop and destroy walk the
        // lifecycle back down in the order the platform would.
        if (mLoko != null) {
            mLoko.pause().stop().destroy();
        }
    }

    /** Logs in as the app's login does and opens LokoActivity. */
    private LokoActivity logIn(JsonObject login) throws Exception {
        // Kept in the field so the helpers and the teardown work on this same controller.
        mLoko = Device.openLoggedIn(login);
        return mLoko.get();
    }

    /**
     * Asks the server for the profile behind the login's access token and returns its numeric id,
     * which the follow and profile paths are built from.
     */
    private static long id(JsonObject login) throws Exception {
        return Backend.call("GET", "/v3/profile", login.get("access_token").getAsString(), null)
                .getAsJsonObject("user_profile").get("id").getAsLong();
    }

    /** Items in the list with this id, once it is shown. */
    private int count(int id) {
        // Looked up afresh on each call, since runUntil calls this repeatedly while fragments are
        // being swapped.
        RecyclerView list = (RecyclerView) mLoko.get().findViewById(id);
        // -1 marks a list that is not on screen or has no adapter yet. A wait for count(...) == 0
        // therefore only passes once an empty list is really shown, not while the screen is still
        // loading.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private String text(int id) {
        View view = mLoko.get().findViewById(id);
        // Null while no view of this id is shown; a view that is not a TextView fails the cast.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private void openProfileOf(long userId) throws Exception {
        // newIntent hands the intent to the running activity's onNewIntent, so the same
        // LokoActivity switches to the PROFILE fragment for userId instead of a second activity
        // being started.
        mLoko.newIntent(new Intent(mLoko.get(), LokoActivity.class)
                .putExtra("relatedFragment", NotificationRelatedFragment.PROFILE).putExtra("profileId", userId));
    }

    /**
     * The other person owns one public map, Walks. Their profile is expected to show two activity
     * items, with Walks as the first map_name in the view tree.
     */
    @Test
    public void showsOwnProfileThenAnotherPersonsProfileWithActivity() throws Exception {
        JsonObject other = Backend.person("+447700900511", "secret12", "walker");
        JsonObject map = new JsonObject();
        map.addProperty("name", "Walks");
        map.addProperty("isPublic", true);
        Backend.call("POST", "/v1/user-maps", other.get("access_token").getAsString(), map);
        LokoActivity loko = logIn(Backend.person("+447700900510", "secret12", "viewer"));

        // relative_clubs opens the signed-in person's own profile. Waiting for the viewer's
        // username proves it loaded before the other profile is asked for.
        loko.findViewById(R.id.relative_clubs).performClick();
        assertTrue(Device.runUntil(() -> "viewer".equals(text(R.id.tv_display_username)), 5000));

        openProfileOf(id(other));
        assertTrue(Device.runUntil(() -> "walker".equals(text(R.id.tv_display_username)), 5000));
        assertTrue(Device.runUntil(() -> count(R.id.rvProfileActivities) == 2, 5000));
        assertEquals("Walks", text(R.id.map_name));
    }

    /**
     * The button label flips at once on the tap, so it is asserted directly. The server's follower
     * count and the cached following count are only waited for.
     */
    @Test
    public void followsAndUnfollowsFromTheProfile() throws Exception {
        JsonObject other = Backend.person("+447700900513", "secret12", "followed");
        LokoActivity loko = logIn(Backend.person("+447700900512", "secret12", "follower"));
        openProfileOf(id(other));
        assertTrue(Device.runUntil(() -> "Follow".equals(text(R.id.tv_edit_profile)), 5000));

        loko.findViewById(R.id.edit_profile).performClick();
        assertEquals("Unfollow", text(R.id.tv_edit_profile));
        // The followed person's follower counter on screen reads 1, the one new follower.
        assertEquals("1", text(R.id.tv_display_num_seq));
        String path = "/v1/users/" + id(other) + "/profile";
        // followers uses the token now in LokoPrefs, so this reads the server's count and not the
        // screen's.
        assertTrue(Device.runUntil(() -> followers(path) == 1, 5000));
        assertTrue(Device.runUntil(() -> LokoPrefs.getFollowingNumber() == 1, 5000));

        loko.findViewById(R.id.edit_profile).performClick();
        assertEquals("Follow", text(R.id.tv_edit_profile));
        assertTrue(Device.runUntil(() -> followers(path) == 0, 5000));
    }

    /**
     * Worked numbers: popular is followed by fan and friend, so 2 followers, and follows friend
     * and star, so 2 following. In the followers list only friend's check is on. Following fan
     * back makes fan's follower count 1 and popular's following list 3 long.
     */
    @Test
    public void listsFollowersAndFollowingAndFollowsBackFromTheList() throws Exception {
        JsonObject me = Backend.person("+447700900514", "secret12", "popular");
        JsonObject fan = Backend.person("+447700900515", "secret12", "fan");
        JsonObject friend = Backend.person("+447700900516", "secret12", "friend");
        Backend.call("POST", "/v1/users/" + id(me) + "/follow", fan.get("access_token").getAsString(), null);
        Backend.call("POST", "/v1/users/" + id(me) + "/follow", friend.get("access_token").getAsString(), null);
        Backend.call("POST", "/v1/users/" + id(friend) + "/follow", me.get("access_token").getAsString(), null);
        Backend.call("POST", "/v1/users/" + id(Backend.person("+447700900517", "secret12", "star")) + "/follow",
                me.get("access_token").getAsString(), null);
        LokoActivity loko = logIn(me);
        loko.findViewById(R.id.relative_clubs).performClick();
        assertTrue(Device.runUntil(() -> LokoPrefs.getFollowersNumber() == 2, 5000));

        loko.findViewById(R.id.followers).performClick();
        assertTrue(Device.runUntil(() -> count(R.id.fragment_followers_recycle_view) == 2, 5000));
        RecyclerView list = (RecyclerView) loko.findViewById(R.id.fragment_followers_recycle_view);
        // The adapter can report 2 items before the RecyclerView has laid out its rows. This waits
        // for the row views the loop reads by position; its answer is not asserted.
        Device.runUntil(() -> list.getChildCount() == 2, 1000);
        android.widget.CheckBox fanCheck = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.common_cell_username)).getText().toString();
            android.widget.CheckBox check = (android.widget.CheckBox) row.findViewById(R.id.item_friend_follow_common_check);
            // Row order is not assumed: each row is matched by its username, and its check must be
            // on exactly for friend.
            assertEquals(name.equals("friend"), check.isChecked());
            if (name.equals("fan")) {
                fanCheck = check;
            }
        }
        // Stays null and throws here if no row read fan.
        fanCheck.performClick();
        String path = "/v1/users/" + id(fan) + "/profile";
        assertTrue(Device.runUntil(() -> followers(path) == 1, 5000));

        loko.onBackPressed();
        // The condition never holds, so this only waits out 300 ms for the back navigation to
        // settle before following is tapped.
        Device.runUntil(() -> false, 300);
        loko.findViewById(R.id.following).performClick();
        // Three: friend and star from the setup plus fan, followed back from the list above.
        assertTrue(Device.runUntil(() -> count(R.id.fragment_followers_recycle_view) == 3, 5000));
    }

    @Test
    public void findsPeopleByNameAndOpensTheirProfile() throws Exception {
        Backend.person("+447700900519", "secret12", "hikerjoe");
        LokoActivity loko = logIn(Backend.person("+447700900518", "secret12", "seeker"));
        loko.findViewById(R.id.relative_clubs).performClick();
        Device.runUntil(() -> "seeker".equals(text(R.id.tv_display_username)), 5000);

        Shadows.shadowOf(loko).clickMenuItem(R.id.action_find_friends);
        // Find friends opened with no query shows an empty list, so the count is 0 rather than -1.
        assertTrue(Device.runUntil(() -> count(R.id.find_user_recycler_view) == 0, 5000));
        // Cleared before the answer comes, the field keeps its empty list.
        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("hiker", false);
        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("", false);
        // Waits out the full 1.5 s, giving a late answer to the hiker query time to arrive. The
        // list must still be empty afterwards.
        Device.runUntil(() -> false, 1500);
        assertEquals(0, count(R.id.find_user_recycler_view));
        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("hiker", false);
        assertTrue(Device.runUntil(() -> count(R.id.find_user_recycler_view) == 1, 5000));
        RecyclerView list = (RecyclerView) loko.findViewById(R.id.find_user_recycler_view);
        Device.runUntil(() -> list.getChildCount() == 1, 1000);
        // A second query for hiker must now list exactly the one matching person, hikerjoe.
        assertEquals("hikerjoe", ((TextView) list.getChildAt(0).findViewById(R.id.common_cell_username)).getText().toString());

        // Robolectric only records the activity the photo tap starts. Handing that intent back to
        // the running activity shows hikerjoe's profile.
        list.getChildAt(0).findViewById(R.id.common_cell_photo_img).performClick();
        mLoko.newIntent(Shadows.shadowOf(loko).getNextStartedActivity());
        assertTrue(Device.runUntil(() -> "hikerjoe".equals(text(R.id.tv_display_username)), 5000));
    }

    /**
     * A referrer chosen from settings: after searching the inviter's name, tapping the row and
     * confirming, both the cached referrer and the server's referral record must name the inviter.
     */
    @Test
    public void namesWhoSuggestedTheAppFromSettings() throws Exception {
        Backend.person("+447700900521", "secret12", "inviter");
        JsonObject me = Backend.person("+447700900520", "secret12", "invitee");
        LokoActivity loko = logIn(me);
        openOwnProfile(loko);
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_settings);
        Device.runUntil(() -> loko.findViewById(R.id.settings_suggested_by) != null, 5000);

        loko.findViewById(R.id.settings_suggested_by).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.action_search) != null, 5000);
        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("inviter", false);
        assertTrue(Device.runUntil(() -> count(R.id.find_user_recycler_view) == 1, 5000));
        RecyclerView list = (RecyclerView) loko.findViewById(R.id.find_user_recycler_view);
        Device.runUntil(() -> list.getChildCount() == 1, 1000);
        list.getChildAt(0).performClick();
        // Runs the main looper's queued work so the confirmation dialog exists before
        // getLatestDialog is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Device.runUntil(() -> "inviter".equals(LokoPrefs.getReferredByUser()), 5000));
        assertEquals("inviter", Backend.call("GET", "/v1/referrals", me.get("access_token").getAsString(), null)
                .get("referredBy").getAsString());
    }

    /** The device's address book: one number, as the phone keeps it. */
    public static class AddressBook extends ContentProvider {
        /**
         * Every query, whatever its uri, selection or order, answers with one row holding only the
         * NUMBER column. The number is written with spaces, while the friend in the test signed up
         * with the same digits unspaced.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+44 7700 900523"});
            return cursor;
        }

        // @formatter:off
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        // @formatter:on
    }

    @Test
    public void findsFriendsAmongThePhonesContactsAndFollowsOne() throws Exception {
        JsonObject friend = Backend.person("+447700900523", "secret12", "neighbour");
        // Registers AddressBook under the contacts authority, so the app's ContactsContract
        // queries reach it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        LokoActivity loko = logIn(Backend.person("+447700900522", "secret12", "caller"));
        openOwnProfile(loko);
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_find_friends);
        Device.runUntil(() -> loko.findViewById(R.id.fb_friends_btn) != null, 5000);

        loko.findViewById(R.id.fb_friends_btn).performClick();
        Device.runUntil(() -> Shadows.shadowOf(loko).getLastRequestedPermission() != null, 5000);
        // 8 is the request code the screen asked READ_CONTACTS with. Robolectric does not answer
        // permission requests, so the grant and the callback below are played by hand with that
        // same code.
        assertEquals(8, Shadows.shadowOf(loko).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loko.onRequestPermissionsResult(8, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The one contact number matches the person neighbour, so the list holds one row.
        assertTrue(Device.runUntil(() -> count(R.id.recycle_view_followers) == 1, 5000));
        RecyclerView list = (RecyclerView) loko.findViewById(R.id.recycle_view_followers);
        Device.runUntil(() -> list.getChildCount() == 1, 1000);
        assertEquals("neighbour", ((TextView) list.getChildAt(0).findViewById(R.id.common_cell_display_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item_friend_follow_common_check).performClick();
        String path = "/v1/users/" + id(friend) + "/profile";
        // Ticking the row's check follows neighbour, whose follower count on the server becomes 1.
        assertTrue(Device.runUntil(() -> followers(path) == 1, 5000));
    }

    @Test
    public void editsNameAndDescription() throws Exception {
        JsonObject me = Backend.person("+447700900524", "secret12", "editor");
        LokoActivity loko = logIn(me);
        openOwnProfile(loko);
        loko.findViewById(R.id.edit_profile).performClick();
        // Tapping edit_profile on the own profile opens the edit form; display_name appearing
        // marks it ready.
        Device.runUntil(() -> loko.findViewById(R.id.display_name) != null, 5000);

        ((EditText) loko.findViewById(R.id.display_name)).setText("Ed Itor");
        ((EditText) loko.findViewById(R.id.about)).setText("Walks and maps");
        Shadows.shadowOf(loko).clickMenuItem(R.id.accept_changes);

        // After accept_changes the profile screen shows the new texts, and the server must hold
        // them under displayName and description.
        assertTrue(Device.runUntil(() -> "Ed Itor".equals(text(R.id.tv_display_display_name)), 5000));
        assertEquals("Walks and maps", text(R.id.tv_display_description));
        JsonObject profile = Backend.call("GET", "/v3/profile", me.get("access_token").getAsString(), null).getAsJsonObject("user_profile");
        assertEquals("Ed Itor", profile.get("displayName").getAsString());
        assertEquals("Walks and maps", profile.get("description").getAsString());
    }

    @Test
    public void changesThePhotoWithAPictureFromTheGallery() throws Exception {
        JsonObject me = Backend.person("+447700900529", "secret12", "portrait");
        LokoActivity loko = logIn(me);
        // The device's gallery app, and a picture in it.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        Shadows.shadowOf(loko.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        File picture = new File(loko.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64x64 PNG, so the later steps have an image they can decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openOwnProfile(loko);
        loko.findViewById(R.id.edit_profile).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.profile_edit_image) != null, 5000);

        loko.findViewById(R.id.profile_edit_image).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 5 must match the code the edit screen asked for storage access with; as with contacts,
        // the result is delivered by hand.
        loko.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        // The chooser is a dialog with a list of apps somewhere in its window. listIn finds it,
        // and entry 0, the only registered gallery, is tapped.
        ListView apps = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent pick = Shadows.shadowOf(loko).getNextStartedActivity();
        // Answers the pick as the gallery would, with the file's uri.
        Shadows.shadowOf(loko).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The condition never holds, so this only gives the app 300 ms to start the crop request
        // read next.
        Device.runUntil(() -> false, 300);
        Intent crop = Shadows.shadowOf(loko).getNextStartedActivity();
        // Robolectric does not run started activities. The crop screen is therefore built from its
        // intent here, and its result code and intent are passed back to the profile.
        ActivityController<CropPhotoActivity> cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup();
        cropper.get().findViewById(R.id.btnCrop).performClick();
        Shadows.shadowOf(loko).receiveResult(crop, Shadows.shadowOf(cropper.get()).getResultCode(), Shadows.shadowOf(cropper.get()).getResultIntent());
        Shadows.shadowOf(loko).clickMenuItem(R.id.accept_changes);

        // ownProfile throws unchecked so it fits in the lambda. A non-null thumbnail shows the new
        // photo reached the server.
        assertTrue(Device.runUntil(() -> !ownProfile(me).get("thumbnail").isJsonNull(), 5000));
    }

    @Test
    public void picksANewAvatar() throws Exception {
        JsonObject me = Backend.person("+447700900525", "secret12", "avatarist");
        LokoActivity loko = logIn(me);
        // The avatars the start-up sync (SplashActivity) keeps in the database.
        loko.startService(new Intent(loko, AvatarService.class));
        // Runs the started AvatarService now, so its avatars are stored before the picker opens.
        Device.runStartedServices();
        openOwnProfile(loko);
        loko.findViewById(R.id.edit_profile).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.profile_edit_egg_image) != null, 5000);

        loko.findViewById(R.id.profile_edit_egg_image).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.gender_female) != null, 5000);
        loko.findViewById(R.id.gender_female).performClick();
        GridView grid = (GridView) loko.findViewById(R.id.avatar_category_grid_view);
        // The female category shows three avatars. The one at position 1 is chosen, and its key,
        // wh_f1, is what LokoPrefs and the server must end up with.
        Device.runUntil(() -> grid.getChildCount() == 3, 2000);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        // Back leaves the picker for the edit form, where accept_changes saves.
        loko.onBackPressed();
        Device.runUntil(() -> loko.findViewById(R.id.display_name) != null, 5000);
        Shadows.shadowOf(loko).clickMenuItem(R.id.accept_changes);

        assertTrue(Device.runUntil(() -> "wh_f1".equals(LokoPrefs.getProfileAvatarKey()), 5000));
        // The server's avatar value is longer than the key and ends in it, hence endsWith.
        assertTrue(Backend.call("GET", "/v3/profile", me.get("access_token").getAsString(), null).getAsJsonObject("user_profile")
                .get("avatar").getAsString().endsWith("wh_f1"));
    }

    @Test
    public void findsPeopleAfterTheTokenExpiredAndShowsTheLabelWhenNoOneMatches() throws Exception {
        Backend.person("+447700900527", "secret12", "rambler");
        LokoActivity loko = logIn(Backend.person("+447700900526", "secret12", "searcher"));
        openOwnProfile(loko);
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_find_friends);
        Device.runUntil(() -> loko.findViewById(R.id.action_search) != null, 5000);
        // Replaces the stored token before searching. The search must still return rambler, and a
        // query with no match must show the label.
        LokoPrefs.setToken("expired");

        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("rambler", false);
        assertTrue(Device.runUntil(() -> count(R.id.find_user_recycler_view) == 1, 5000));
        // With a match the no-results label is GONE; with none it must be VISIBLE.
        assertEquals(View.GONE, loko.findViewById(R.id.find_user_label).getVisibility());
        ((SearchView) loko.findViewById(R.id.action_search)).setQuery("nobodyhere", false);
        assertTrue(Device.runUntil(() -> count(R.id.find_user_recycler_view) == 0, 5000));
        assertEquals(View.VISIBLE, loko.findViewById(R.id.find_user_label).getVisibility());
    }

    @Test
    public void aBlankDisplayNameFallsBackToTheUsername() throws Exception {
        JsonObject me = Backend.person("+447700900528", "secret12", "plainname");
        LokoActivity loko = logIn(me);
        openOwnProfile(loko);
        loko.findViewById(R.id.edit_profile).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.display_name) != null, 5000);

        ((EditText) loko.findViewById(R.id.display_name)).setText("   ");
        Shadows.shadowOf(loko).clickMenuItem(R.id.accept_changes);
        assertTrue(Device.runUntil(() -> loko.findViewById(R.id.display_name) == null, 5000));
        assertEquals("plainname", Backend.call("GET", "/v3/profile", me.get("access_token").getAsString(), null)
                .getAsJsonObject("user_profile").get("displayName").getAsString());
    }

    /** Opens the own profile and waits, as a person would, until its data has come in. */
    private void openOwnProfile(LokoActivity loko) throws Exception {
        loko.findViewById(R.id.relative_clubs).performClick();
        // Compares with the cached username, so it works for whoever is logged in.
        Device.runUntil(() -> LokoPrefs.getProfileUsername().equals(text(R.id.tv_display_username)), 5000);
        // The condition never holds, so this adds a fixed second for data that comes after the
        // username before the caller taps on.
        Device.runUntil(() -> false, 1000);
    }

    private static ListView listIn(View view) {
        // Depth first in child order. It returns the view itself when it is a ListView, otherwise
        // the first ListView below it, or null when there is none; it never searches inside a
        // ListView's own rows.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    private static JsonObject ownProfile(JsonObject login) {
        // Wraps the checked exception so the call can sit inside a runUntil lambda.
        try {
            return Backend.call("GET", "/v3/profile", login.get("access_token").getAsString(), null).getAsJsonObject("user_profile");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int followers(String path) {
        try {
            // Reads numberOfFollowers from any profile path with the token the app is using now;
            // failures become unchecked for the same reason as ownProfile.
            return Backend.call("GET", path, LokoPrefs.getToken(), null).get("numberOfFollowers").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
