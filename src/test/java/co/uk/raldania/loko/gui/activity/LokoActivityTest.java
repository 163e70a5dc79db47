/*
 * Robolectric tests that drive the main map screen through three cases: its first-run tutorial,
 * the offline bar and dialog, and a session that cannot be renewed and ends in logout. Each test
 * logs a person in with the Backend helper and launches the screen through Device.launch. It then
 * acts on views and lets the main looper run, so posted and delayed work happens before the
 * asserts. Each test ends by taking its controller through pause, stop and destroy.
 */
package co.uk.raldania.loko.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.login.AfterSplashActivity;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import retrofit.RestAdapter;

@RunWith(RobolectricTestRunner.class)
public class LokoActivityTest {

    /**
     * Robolectric's main looper runs only when told to; idling it for the given time runs every
     * task posted with a delay up to then, such as the tutorial's timed steps.
     */
    private static void passTime(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The bubble's text is compared against string resources, so the checks hold whatever words
     * the resources carry.
     */
    private static String tutorialText(LokoActivity activity) {
        return ((TextView) activity.findViewById(R.id.tutorial_text)).getText().toString();
    }

    @Test
    public void tutorialStepsGoOnByTapAndByBackAndEndHidden() throws Exception {
        Backend.logIn("+447700900901", "secret12", "learner");
        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();
        View tutorial = activity.findViewById(R.id.tutorial_root);
        // The first step appears only after a delay; 1000 ms is enough here, and that step shows
        // the map toggle hint.
        passTime(1000);
        assertTrue(tutorial.isShown());
        assertEquals(activity.getString(R.string.tutorial_map_toggle), tutorialText(activity));

        // A tap on the bubble and a back press each move the tutorial on by one step; each is
        // given 2000 ms to play out.
        activity.findViewById(R.id.tutorial_clickable_txt_view).performClick();
        passTime(2000);
        assertEquals(activity.getString(R.string.tutorial_filter_toggle), tutorialText(activity));

        activity.onBackPressed();
        passTime(2000);
        assertTrue(tutorial.isShown());
        assertEquals(activity.getString(R.string.tutorial_add_pin), tutorialText(activity));

        // Back on the last step closes the tutorial, and all three steps are then marked as shown
        // in the preferences.
        activity.onBackPressed();
        passTime(2000);
        assertFalse(tutorial.isShown());
        assertTrue(LokoPrefs.wasTutorialToggleShown() && LokoPrefs.wasTutorialFilterShown() && LokoPrefs.wasTutorialNewPinShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutNetworkTheBarAndTheDialogShowAndATapOnTheBarRetries() throws Exception {
        Backend.logIn("+447700900902", "secret12", "offline");
        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later; setting none makes the
        // connectivity service report no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        View bar = activity.findViewById(R.id.fl_no_internet_bar);

        // Opening the shows list needs the network, so the no-internet bar is expected to appear
        // within 5000 ms.
        activity.findViewById(R.id.relative_shows).performClick();
        assertTrue(Device.runUntil(() -> bar.getVisibility() == View.VISIBLE, 5000));
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, a tap on the bar's text hides it at once, without the looper
        // being run.
        activity.findViewById(R.id.tv_no_internet_bar).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // With no network the app's own check of the wider internet fails too: here it is sent to
        // a port of this machine that nothing listens on.
        Field check = RestRequestHelper.class.getDeclaredField("mRestRequestTestConnection");
        check.setAccessible(true);
        // The service is swapped on the object doRequest() returns; restoring it in finally relies
        // on each call handing back that same object, so later tests reach the real endpoint
        // again.
        Object internet = check.get(RestRequestHelper.doRequest());
        check.set(RestRequestHelper.doRequest(), new RestAdapter.Builder().setEndpoint("http://127.0.0.1:1").build().create(check.getType()));
        try {
            // A connection error brings up a dialog; a second error while it is up must not open
            // another, so the latest dialog is still the first one.
            activity.getTaskResponse(TaskResponseInterface.TaskResponseType.CONNECTION_EXCEPTION);
            assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            activity.getTaskResponse(TaskResponseInterface.TaskResponseType.CONNECTION_EXCEPTION);
            // A condition that never holds lets the loop use its whole 500 ms, giving a second
            // dialog time to appear if one would.
            Device.runUntil(() -> false, 500);
            assertEquals(dialog, ShadowDialog.getLatestDialog());
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A condition that already holds, with no time budget, just runs what the button click
            // posted.
            Device.runUntil(() -> true, 0);
            assertFalse(dialog.isShowing());
        } finally {
            check.set(RestRequestHelper.doRequest(), internet);
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aRevokedSessionAsksToLogInAgainAndLogsOut() throws Exception {
        Backend.logIn("+447700900903", "secret12", "revoked");
        ActivityController<LokoActivity> controller = Device.launch();
        LokoActivity activity = controller.get();
        // An expired access token is stored with the refresh token the test treats as revoked, so
        // the next request cannot renew the session.
        LokoPrefs.setToken("expired");
        LokoPrefs.setRefreshToken("revoked");

        activity.findViewById(R.id.relative_shows).performClick();
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.runUntil(() -> true, 0);
        boolean afterSplash = false;
        Intent started;
        // Every started intent is drained, since others may be queued ahead of the login screen;
        // the flag stays true once any of them targets AfterSplashActivity.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            afterSplash |= started.getComponent() != null && started.getComponent().getClassName().equals(AfterSplashActivity.class.getName());
        }
        assertTrue(afterSplash);
        assertFalse(LokoPrefs.isLoggedIn());
        controller.pause().stop().destroy();
    }
}
