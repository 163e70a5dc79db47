package co.uk.raldania.loko.gui.fragment.profile.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MapsAndSharingTest {

    private ActivityController<LokoActivity> mLoko;

    /** Each test is a fresh process: the observer singleton of an earlier test's application is dropped. */
    @Before
    public void freshProcess() throws Exception {
        Field observer = MyMapsDBTableObserver.class.getDeclaredField("myMapsDBTableObserver");
        observer.setAccessible(true);
        observer.set(null, null);
    }

    /** Logs in as the app's login does (tokens, then the own profile into prefs) and opens LokoActivity. */
    private LokoActivity logIn(JsonObject login) throws Exception {
        RestRequestHelper.parseLoginForTokenResponse(login.toString());
        LokoPrefs.setProfileType("standard_account");
        LokoPrefs.setLoggedIn(true);
        JsonObject profile = Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null);
        profile.remove("_status");
        RegisterCallback.saveProfileToPrefs(profile.toString());
        LokoPrefs.setRegisteredCompleted(true);
        // A returning person: the map's tutorials were tapped away before.
        LokoPrefs.setTutorialToggleShown(true);
        LokoPrefs.setTutorialFilterShown(true);
        LokoPrefs.setTutorialNewPinShown(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", false);
        mLoko = Robolectric.buildActivity(LokoActivity.class, intent).setup();
        Device.runUntil(() -> false, 500);
        return mLoko.get();
    }

    private static long newMap(JsonObject login, String name, boolean isPublic) throws Exception {
        JsonObject map = new JsonObject();
        map.addProperty("name", name);
        map.addProperty("isPublic", isPublic);
        return Backend.call("POST", "/v1/user-maps", login.get("access_token").getAsString(), map).get("id").getAsLong();
    }

    /** Rows of the list with this id, once it is shown. */
    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) mLoko.get().findViewById(id);
        return list == null || list.getAdapter() == null ? null : list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void openManageMaps(LokoActivity loko) throws Exception {
        loko.findViewById(R.id.relative_clubs).performClick();
        Device.runUntil(() -> loko.findViewById(R.id.tv_display_username) != null, 5000);
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_manage_maps);
    }

    @Test
    public void loadsMyMapsIntoTheDatabaseAndShowsThem() throws Exception {
        JsonObject me = Backend.person("+447700900530", "secret12", "mapper");
        newMap(me, "Pubs", true);
        LokoActivity loko = logIn(me);
        assertTrue(Device.runUntil(() -> MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId()).size() == 2, 5000));

        openManageMaps(loko);
        assertTrue(Device.runUntil(() -> list(R.id.my_maps_recycle_view) != null && list(R.id.my_maps_recycle_view).getChildCount() == 2, 5000));
        RecyclerView maps = list(R.id.my_maps_recycle_view);
        assertEquals("My places", text(maps.getChildAt(0), R.id.map_name));
        assertEquals("Pubs", text(maps.getChildAt(1), R.id.map_name));
    }
}
