/*
 * Covers the maps part of the profile: own maps loaded into MapDatabase and shown, editing,
 * deleting and sharing maps, saving places to maps, maps shared with the person, and another
 * person's maps. One plain unit check shows a saved map list surviving a Parcel. Setup goes
 * through Backend with the owner's access token: newMap creates maps, placeId finds or adds a
 * place near fixed coordinates, and putPlace puts it in maps. The UI is driven by helpers that
 * search the live window tree: row finds a list row by text, tapPopupItem taps a pop-up menu entry
 * and confirm accepts the latest dialog. Outcomes are checked on the server with myMap and
 * sharedWith.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.widget.MapListWithHeaderAndLazyLoadController;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.model.maps.app.MapWithUser;
import co.uk.raldania.loko.model.maps.json.MapWithUserJson;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsAndSharingTest {

    private ActivityController<LokoActivity> mLoko;

    /** Each test is a fresh process: statics left by an earlier test's application are dropped. */
    @Before
    public void freshProcess() throws Exception {
        // The observer sits in a private static field. Setting it to null lets this test's
        // application set up its own instead of keeping one left by an earlier test.
        Field observer = MyMapsDBTableObserver.class.getDeclaredField("myMapsDBTableObserver");
        observer.setAccessible(true);
        observer.set(null, null);
        LokoActivity.isProgressBarDialogShowing = false;
    }

    /** The screen is left as a person leaves the app, so nothing of it listens on into later tests. */
    @After
    public void leave() {
        if (mLoko != null) {
            mLoko.pause().stop().destroy();
        }
    }

    /** Logs in as the app's login does and opens LokoActivity. */
    private LokoActivity logIn(JsonObject login) throws Exception {
        mLoko = Device.openLoggedIn(login);
        return mLoko.get();
    }

    private static long newMap(JsonObject login, String name, boolean isPublic) throws Exception {
        JsonObject map = new JsonObject();
        map.addProperty("name", name);
        map.addProperty("isPublic", isPublic);
        // Returns the new map's id from the server's answer; paths and place assignments are built
        // from it.
        return Backend.call("POST", "/v1/user-maps", login.get("access_token").getAsString(), map).get("id").getAsLong();
    }

    /** Rows of the list with this id, once it is shown. */
    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) mLoko.get().findViewById(id);
        // Null both when the list is absent and while it has no adapter, so callers can wait on
        // list(...) != null.
        return list == null || list.getAdapter() == null ? null : list;
    }

    private static String text(View row, int id) {
        // Text of the view with this id inside a row; a missing view or one that is not a TextView
        // throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void openManageMaps(LokoActivity loko) throws Exception {
        loko.findViewById(R.id.relative_clubs).performClick();
        // Waits for the profile header before Manage maps is chosen from the menu.
        Device.runUntil(() -> loko.findViewById(R.id.tv_display_username) != null, 5000);
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_manage_maps);
    }

    @Test
    public void loadsMyMapsIntoTheDatabaseAndShowsThem() throws Exception {
        JsonObject me = Backend.person("+447700900530", "secret12", "mapper");
        newMap(me, "Pubs", true);
        LokoActivity loko = logIn(me);
        // Two maps, not one: the database also holds My places, which shows as the first row ahead
        // of Pubs.
        assertTrue(Device.runUntil(() -> MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId()).size() == 2, 5000));

        openManageMaps(loko);
        assertTrue(Device.runUntil(() -> list(R.id.my_maps_recycle_view) != null && list(R.id.my_maps_recycle_view).getChildCount() == 2, 5000));
        RecyclerView maps = list(R.id.my_maps_recycle_view);
        assertEquals("My places", text(maps.getChildAt(0), R.id.map_name));
        assertEquals("Pubs", text(maps.getChildAt(1), R.id.map_name));
    }

    @Test
    public void renamesMakesPrivateDeletesAMapAndRemovesAPlaceFromAMap() throws Exception {
        JsonObject me = Backend.person("+447700900531", "secret12", "curator");
        long pubs = newMap(me, "Pubs", true);
        newMap(me, "Old", false);
        long place = placeId(me, "Riverside");
        putPlace(me, place, pubs);
        LokoActivity loko = logIn(me);
        openManageMaps(loko);
        // Waits until the list shows Old before working on Pubs.
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Old") != null, 5000));

        row(R.id.my_maps_recycle_view, "Pubs").findViewById(R.id.manage_map_more).performClick();
        tapPopupItem("Edit");
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.loko_dialog_edit_map_name_edittext)).setText("Best pubs");
        ((RadioButton) edit.findViewById(R.id.loko_dialog_edit_map_private)).performClick();
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Best pubs") != null, 5000));
        JsonObject renamed = myMap(me, "Best pubs");
        // The server holds the new name, and the map is no longer public.
        assertFalse(renamed.get("isPublic").getAsBoolean());

        row(R.id.my_maps_recycle_view, "Old").findViewById(R.id.manage_map_more).performClick();
        tapPopupItem("Delete");
        confirm();
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Old") == null, 5000));
        // myMap returns null once the server has no own map of that name.
        assertNull(myMap(me, "Old"));

        // Opening the renamed map lists its places. The place placeId found by searching Riverside
        // shows as Riverside Cafe.
        row(R.id.my_maps_recycle_view, "Best pubs").performClick();
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "Riverside Cafe") != null, 5000));
        row(R.id.map_places_RecyclerView, "Riverside Cafe").findViewById(R.id.place_more).performClick();
        tapPopupItem("Remove from map");
        confirm();
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "Riverside Cafe") == null, 5000));
        // Removing its only place leaves the map with 0 places on the server.
        assertEquals(0, myMap(me, "Best pubs").get("numberOfPlaces").getAsInt());
    }

    /**
     * Worked end state: Riverside starts in Pubs through putPlace. After Cafes is created in the
     * save dialog and the dialog is accepted, Cafes and Pubs hold 1 place each and My places 0.
     */
    @Test
    public void savesAPlaceToMapsAndCreatesAMapOnTheWay() throws Exception {
        JsonObject me = Backend.person("+447700900532", "secret12", "saver");
        long pubs = newMap(me, "Pubs", true);
        long place = placeId(me, "Riverside");
        putPlace(me, place, pubs);
        LokoActivity loko = logIn(me);
        openManageMaps(loko);
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Pubs") != null, 5000));
        row(R.id.my_maps_recycle_view, "Pubs").performClick();
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "Riverside Cafe") != null, 5000));

        row(R.id.map_places_RecyclerView, "Riverside Cafe").findViewById(R.id.place_more).performClick();
        tapPopupItem(loko.getString(R.string.action_update_place));
        // The save dialog is ready once its list of maps is inflated.
        assertTrue(Device.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.maps_save_recycleView) != null, 5000));
        android.app.AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        tap(save.findViewById(R.id.add_map_plus_icon_click));
        ((EditText) save.findViewById(R.id.add_map_name)).setText("Cafes");
        save.findViewById(R.id.add_map_confirm).performClick();
        // Three rows once Cafes is added: My places, Pubs and Cafes. Cafes exists on the server
        // before the dialog is accepted.
        assertTrue(Device.runUntil(() -> ((RecyclerView) save.findViewById(R.id.maps_save_recycleView)).getChildCount() == 3, 5000));
        assertTrue(myMap(me, "Cafes") != null);
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Device.runUntil(() -> !save.isShowing(), 5000));
        assertEquals(1, myMap(me, "Cafes").get("numberOfPlaces").getAsInt());
        assertEquals(1, myMap(me, "Pubs").get("numberOfPlaces").getAsInt());
        assertEquals(0, myMap(me, "My places").get("numberOfPlaces").getAsInt());
    }

    @Test
    public void sharesAMapWithAFollowerAndStopsSharing() throws Exception {
        JsonObject me = Backend.person("+447700900533", "secret12", "sharer");
        long walks = newMap(me, "Walks", true);
        JsonObject friend = Backend.person("+447700900534", "secret12", "walkmate");
        // walkmate follows sharer, which puts walkmate among the people the map can be shared
        // with.
        Backend.call("POST", "/v1/users/" + id(me) + "/follow", friend.get("access_token").getAsString(), null);
        LokoActivity loko = logIn(me);
        openManageMaps(loko);
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Walks") != null, 5000));

        row(R.id.my_maps_recycle_view, "Walks").findViewById(R.id.manage_map_more).performClick();
        tapPopupItem("Share");
        // Share starts a new LokoActivity intent. Robolectric only records it, so it is handed
        // back to the running activity.
        mLoko.newIntent(Shadows.shadowOf(loko).getNextStartedActivity());
        assertTrue(Device.runUntil(() -> row(R.id.shareMyMapsToRecyclerView, "walkmate") != null, 5000));
        tap(row(R.id.shareMyMapsToRecyclerView, "walkmate").findViewById(R.id.share_map_to_user_checkbox));
        Shadows.shadowOf(loko).clickMenuItem(R.id.next);
        String sharedTo = "/v1/user-maps/" + walks + "/shared-to";
        // sharedWith reads the server's list of users the map is shared to.
        assertTrue(Device.runUntil(() -> sharedWith(sharedTo, "walkmate"), 5000));
        // Back from sharing leads to Manage maps again.
        assertTrue(Device.runUntil(() -> loko.findViewById(R.id.shareMyMapsToRecyclerView) == null
                && row(R.id.my_maps_recycle_view, "Walks") != null, 5000));
        row(R.id.my_maps_recycle_view, "Walks").performClick();
        Device.runUntil(() -> loko.findViewById(R.id.tabHost_manage_Maps) != null, 5000);
        ((ViewPager) loko.findViewById(R.id.tabHost_manage_Maps)).setCurrentItem(1);
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "walkmate") != null, 5000));
        row(R.id.map_places_RecyclerView, "walkmate").findViewById(R.id.item_friend_unfollow_common_img).performClick();
        tapPopupItem("Stop sharing");
        confirm();
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "walkmate") == null, 5000));
        // After confirming, the server no longer lists walkmate for the map.
        assertFalse(sharedWith(sharedTo, "walkmate"));
    }

    @Test
    public void listsMapsSharedWithMeAndRemovesOne() throws Exception {
        JsonObject owner = Backend.person("+447700900535", "secret12", "trailer");
        long trails = newMap(owner, "Trails", false);
        JsonObject me = Backend.person("+447700900536", "secret12", "hiker");
        JsonObject share = new JsonObject();
        share.add("userMapIds", new Gson().toJsonTree(new long[]{trails}));
        share.add("sharingWith", new Gson().toJsonTree(new long[]{id(me)}));
        // The owner shares Trails with hiker directly on the server, so hiker only has to open the
        // second page of Manage maps.
        Backend.call("POST", "/v1/user-maps/share", owner.get("access_token").getAsString(), share);
        putPlace(owner, 1, trails);
        LokoActivity loko = logIn(me);
        openManageMaps(loko);
        Device.runUntil(() -> loko.findViewById(R.id.tabHost_manage_Maps) != null, 5000);
        ((ViewPager) loko.findViewById(R.id.tabHost_manage_Maps)).setCurrentItem(1);
        assertTrue(Device.runUntil(() -> row(R.id.rv_maps, "Trails") != null, 5000));
        // The next page is empty; the screen made anew, as on turning the device, keeps the map and its place.
        tap(loko.findViewById(R.id.maps_widget_list_01e0).findViewById(R.id.f_show_more));
        Device.runUntil(() -> false, 1000);
        mLoko.recreate();
        assertTrue(Device.runUntil(() -> row(R.id.rv_maps, "Trails") != null, 5000));
        // The rebuilt row still shows 1 place, the one putPlace added.
        assertEquals("Number of places 1", text(row(R.id.rv_maps, "Trails"), R.id.place_count));

        row(R.id.rv_maps, "Trails").findViewById(R.id.manage_map_more).performClick();
        tapPopupItem("Remove");
        confirm();
        assertTrue(Device.runUntil(() -> row(R.id.rv_maps, "Trails") == null, 5000));
        // Removing it a second time answers 404, so it was already gone from the server.
        assertEquals(404, Backend.call("DELETE", "/v1/user-maps/" + trails + "/remove-from-shared-with-me",
                me.get("access_token").getAsString(), null).get("_status").getAsInt());
    }

    /** A saved list crosses a parcel (the app's process ended) and keeps each map's number of places. */
    @Test
    public void aSavedMapListKeepsItsPlacesThroughAParcel() {
        MapListWithHeaderAndLazyLoadController saved = new MapListWithHeaderAndLazyLoadController(MapTypeEnum.SHARED_WITH_USER);
        saved.getMapsList().add(new MapWithUser(new Gson().fromJson(
                "{\"id\":7,\"name\":\"Trails\",\"numberOfPlaces\":3,\"user\":{\"id\":2,\"username\":\"trailer\"}}", MapWithUserJson.class)));
        Bundle state = new Bundle();
        saved.saveState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinds to the start; without it readBundle would read from where writing ended.
        parcel.setDataPosition(0);

        MapListWithHeaderAndLazyLoadController restored = new MapListWithHeaderAndLazyLoadController(MapTypeEnum.SHARED_WITH_USER);
        // The class loader lets the bundle rebuild the app's own Parcelable types.
        restored.readFromSaveState(parcel.readBundle(getClass().getClassLoader()));
        // 3 is the numberOfPlaces given in the JSON above.
        assertEquals(3, restored.getMapsList().get(0).getNumberOfPlaces());
    }

    @Test
    public void showsAnotherPersonsMapsAndKeepsOneAsFavourite() throws Exception {
        JsonObject guide = Backend.person("+447700900537", "secret12", "guide");
        newMap(guide, "Hikes", true);
        LokoActivity loko = logIn(Backend.person("+447700900538", "secret12", "tourist"));
        mLoko.newIntent(new Intent(loko, LokoActivity.class)
                .putExtra("relatedFragment", NotificationRelatedFragment.PROFILE).putExtra("profileId", id(guide)));
        assertTrue(Device.runUntil(() -> row(R.id.rvProfileActivities, "Hikes") != null, 5000));

        Shadows.shadowOf(loko).clickMenuItem(R.id.action_show_other_user_map);
        // The other person's maps are placed in the MapPlacesOtherUserHolder singleton, and an
        // activity for the MAP fragment is started.
        assertTrue(Device.runUntil(() -> MapPlacesOtherUserHolder.getInstance().getAllMaps().size() == 1, 5000));
        assertEquals("Hikes", MapPlacesOtherUserHolder.getInstance().getAllMaps().get(0).getMapName());
        assertEquals(NotificationRelatedFragment.MAP, Shadows.shadowOf(loko).getNextStartedActivity().getSerializableExtra("relatedFragment"));

        // Saving Hikes from the profile makes it appear on the second page of Manage maps.
        tap(row(R.id.rvProfileActivities, "Hikes").findViewById(R.id.image_save_layout));
        openManageMaps(loko);
        Device.runUntil(() -> loko.findViewById(R.id.tabHost_manage_Maps) != null, 5000);
        ((ViewPager) loko.findViewById(R.id.tabHost_manage_Maps)).setCurrentItem(1);
        assertTrue(Device.runUntil(() -> row(R.id.rv_maps, "Hikes") != null, 5000));
    }

    @Test
    public void mapFormsRefuseShortNamesAndSendNothingUnchanged() throws Exception {
        JsonObject me = Backend.person("+447700900539", "secret12", "careful");
        long pubs = newMap(me, "Pubs", true);
        putPlace(me, placeId(me, "Riverside"), pubs);
        LokoActivity loko = logIn(me);
        openManageMaps(loko);
        assertTrue(Device.runUntil(() -> row(R.id.my_maps_recycle_view, "Pubs") != null, 5000));

        row(R.id.my_maps_recycle_view, "Pubs").findViewById(R.id.manage_map_more).performClick();
        tapPopupItem("Edit");
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) edit.findViewById(R.id.loko_dialog_edit_map_name_edittext);
        name.setText(" P ");
        // A name of P padded with spaces is refused with the minimum-length error, and the dialog
        // stays open.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(loko.getString(R.string.error_minimum_field_length), name.getError().toString());
        name.setText("Pubs");
        // The unchanged name is accepted and the dialog closes; the server still holds Pubs.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(edit.isShowing());

        row(R.id.my_maps_recycle_view, "Pubs").performClick();
        assertTrue(Device.runUntil(() -> row(R.id.map_places_RecyclerView, "Riverside Cafe") != null, 5000));
        row(R.id.map_places_RecyclerView, "Riverside Cafe").findViewById(R.id.place_more).performClick();
        tapPopupItem(loko.getString(R.string.action_update_place));
        Device.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.maps_save_recycleView) != null, 5000);
        android.app.AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting with nothing changed shows the no-data toast.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(loko.getString(R.string.toast_save_to_map_no_data), ShadowToast.getTextOfLatestToast());
        tap(save.findViewById(R.id.add_map_plus_icon_click));
        ((EditText) save.findViewById(R.id.add_map_name)).setText("C");
        tap(save.findViewById(R.id.add_map_confirm));
        // A one-letter name is refused with the required-field error before anything is sent.
        assertEquals(loko.getString(R.string.this_field_is_required), ((EditText) save.findViewById(R.id.add_map_name)).getError().toString());
        // The name of a map I have is refused by the server, and the dialog says so.
        ((EditText) save.findViewById(R.id.add_map_name)).setText("Pubs");
        tap(save.findViewById(R.id.add_map_confirm));
        // An existing map's name is refused by the server. The count below, two maps (My places
        // and Pubs), shows nothing was created or renamed.
        assertTrue(Device.runUntil(() -> loko.getString(R.string.toast_add_map_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("Pubs", myMap(me, "Pubs").get("name").getAsString());
        assertEquals(2, Backend.call("GET", "/v2/user-maps/details", me.get("access_token").getAsString(), null).getAsJsonArray("myMaps").size());
    }

    /** Whether the server lists this person among the map's sharing users (its answer is a list). */
    private static boolean sharedWith(String path, String username) {
        try {
            // Calls the local server directly over HTTP with the app's current token in the
            // X-XSRF-TOKEN header. It looks for the quoted username in the raw body, read with
            // readAllBytes, which needs Java 9 or later.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                    + DeviceApplication.server().getPort() + path).openConnection();
            c.setRequestProperty("X-XSRF-TOKEN", LokoPrefs.getToken());
            return new String(c.getInputStream().readAllBytes()).contains("\"" + username + "\"");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long id(JsonObject login) throws Exception {
        return Backend.call("GET", "/v3/profile", login.get("access_token").getAsString(), null)
                .getAsJsonObject("user_profile").get("id").getAsLong();
    }

    /**
     * Sends the given map ids as userMapIds for the place, so one call can put it in several maps.
     */
    private static void putPlace(JsonObject login, long place, long... maps) throws Exception {
        JsonObject assign = new JsonObject();
        assign.add("userMapIds", new Gson().toJsonTree(maps));
        Backend.call("POST", "/v1/user-maps/places/" + place, login.get("access_token").getAsString(), assign);
    }

    private static long placeId(JsonObject login, String name) throws Exception {
        // Only the first search result is used, since every path through the loop body returns; -1
        // comes back only when the search found nothing.
        for (JsonElement found : Backend.call("GET", "/v3/search?query=" + name + "&latitude=51.5&longitude=-0.1", login.get("access_token").getAsString(), null)
                .getAsJsonArray("places")) {
            // A result whose place is an object is already known to the server and carries its id.
            if (found.getAsJsonObject().get("place").isJsonObject()) {
                return found.getAsJsonObject().getAsJsonObject("place").get("id").getAsLong();
            }
            // A place only Google knows so far: adding it answers with the id it has (409), as the app sees it.
            JsonObject add = new JsonObject();
            add.addProperty("placeId", found.getAsJsonObject().get("placeId").getAsString());
            return Backend.call("POST", "/v1/places", login.get("access_token").getAsString(), add).get("id").getAsLong();
        }
        return -1;
    }

    /** The map of this name among the person's own maps on the server, or null. */
    private static JsonObject myMap(JsonObject login, String name) throws Exception {
        // Scans the person's own maps for an exact name match; the first match wins.
        for (JsonElement map : Backend.call("GET", "/v2/user-maps/details", login.get("access_token").getAsString(), null).getAsJsonArray("myMaps")) {
            if (map.getAsJsonObject().get("name").getAsString().equals(name)) {
                return map.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shown row, in any list with this id, that holds this text, or null. */
    private View row(int listId, String text) {
        // Starts from the decor view so rows in any fragment of the activity can be found.
        return row(mLoko.get().getWindow().getDecorView(), listId, text);
    }

    private static View row(View view, int listId, String text) {
        // Inside a list with the wanted id, each direct child is a row, and the first whose
        // subtree shows the text is returned. findViewsWithText matches text containment ignoring
        // case, so Pubs would also match a row reading Best pubs.
        if (view.getId() == listId) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                ((ViewGroup) view).getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return ((ViewGroup) view).getChildAt(i);
                }
            }
        }
        // Otherwise, or when no row matched, the search goes deeper in child order, so lists
        // nested anywhere below are reached too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), listId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item with this title in the pop-up menu that is showing. */
    private void tapPopupItem(String title) throws Exception {
        // The condition never holds, so this only waits 200 ms for the pop-up window to be added
        // before the window list is read.
        Device.runUntil(() -> false, 200);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(mLoko.get().getWindowManager())).getViews();
        // The newest window is taken to be the pop-up; its first ListView holds the menu entries.
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every entry whose title equals the text is clicked, not only the first.
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
            }
        }
        // A second pause lets the click's action run before the caller goes on.
        Device.runUntil(() -> false, 200);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first: it returns the view itself if it is of the type, else the first match among
        // its descendants in child order, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap, and the moment a person takes before the next one. */
    private static void tap(View view) {
        view.performClick();
        // idle runs everything already queued on the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the confirmation dialog that is showing. */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
