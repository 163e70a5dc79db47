package co.uk.raldania.loko.gui.fragment.map;

import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.view.View;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * People on the map and my own position: positions polled from the server, a person's preview,
 * my position sent while the map shows, and the visibility asked after registration.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersOnMapTest {

    /** A spot of its own, away from the people other tests leave on the server's map. */
    private static final double LAT = 53.48, LON = -2.24;
    private final EventActionsTest mScreen = new EventActionsTest();

    @After
    public void closeScreens() {
        mScreen.closeScreens();
    }

    @Test
    public void seeAPersonOnTheMapAndShowMyselfToThem() throws Exception {
        Device.sPositionLoop = true;
        String friendPhone = EventActionsTest.phone();
        String friend = MapScreen.token(friendPhone);
        Backend.call("POST", "/v1/users/position", friend, Map.of("latitude", LAT + 0.001, "longitude", LON, "city", "London", "country", "GB"));
        String myPhone = EventActionsTest.phone();
        String me = MapScreen.login(myPhone);
        Backend.call("POST", "/v1/profile/visibility", me, Map.of("visibility", "hide_all"));

        // LokoActivity as the app starts it right after registration.
        LokoActivity activity = mScreen.launch(true, LAT, LON);

        // Asked whether others see me, I say yes; my position reaches the one who follows no one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MapScreen.run(() -> positions(friend).contains("user" + myPhone.substring(myPhone.length() - 4)));

        // The person shows on my map as the app polls positions; a tap on them opens their preview.
        UserPreviewFragment[] preview = new UserPreviewFragment[1];
        MapScreen.run(() -> (preview[0] = MapScreen.map(activity).getMapFragmentController().mUserPreviewFragment) != null || tap(activity));
        MapScreen.run(() -> preview[0].getView() != null);
        ArrayList<View> found = new ArrayList<>();
        preview[0].getView().findViewsWithText(found, "host" + friendPhone.substring(friendPhone.length() - 4), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    private static boolean tap(LokoActivity activity) {
        try {
            MapScreen.tap(activity, LAT + 0.001, LON);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static String positions(String token) {
        try {
            return Backend.call("POST", "/v1/users/positions", token, Map.of("groupBy", "none")).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
