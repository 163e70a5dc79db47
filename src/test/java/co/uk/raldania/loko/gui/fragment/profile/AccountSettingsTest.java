/*
 * Covers leaving the app from the profile: logging out from settings, and deleting the account
 * from the edit-profile screen, first with a wrong password and then with the right one. Each test
 * logs in through the backend, and then profile() launches the main activity and opens the profile
 * tab. Helpers wait for a dialog by title and press a button, fill in the delete dialog, and scan
 * started intents for a given screen. After each test, the activity is taken through its lifecycle
 * and the response listener on the REST helper is cleared.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.AfterSplashActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Set only by profile(), so every test must call it before the cleanup runs.
     */
    private ActivityController<LokoActivity> mLoko;

    @After
    public void closeScreen() {
        mLoko.pause().stop().destroy();
        // The listener on the helper returned by doRequest is cleared so it does not carry over
        // into the next test.
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    /** Whether the app has started that screen (other starts, such as permission requests, are passed over). */
    private static boolean started(Class<?> screen) {
        // Each getNextStartedActivity call consumes one intent, so the scan discards everything up
        // to and including the match. A second call for the same screen would not find it again.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, are passed over.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the dialog with that title and presses one of its buttons. */
    private static void answer(String title, int button) throws Exception {
        // The match is by title because other dialogs may show first. String.valueOf turns a null
        // title into "null" instead of throwing.
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the caller checks its
        // effects.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private LokoActivity profile() throws Exception {
        mLoko = Device.launch();
        LokoActivity loko = mLoko.get();
        // A never-true condition makes this a one-second pause, so startup work can settle before
        // the tab click.
        Device.runUntil(() -> false, 1000);
        loko.findViewById(R.id.relative_clubs).performClick();
        // Both tests depend on the profile fragment existing before they touch its menu or views.
        assertTrue(Device.runUntil(() -> loko.getLokoActivityController().getProfileFragment() != null, 5000));
        return loko;
    }

    @Test
    public void logOutFromSettingsRevokesTheTokenAndGoesBackToTheStart() throws Exception {
        Backend.logIn("+447700900921", "secret12", "leaver12");
        LokoActivity loko = profile();
        Shadows.shadowOf(loko).clickMenuItem(R.id.action_settings);
        assertTrue(Device.runUntil(() -> loko.findViewById(R.id.settings_logout) != null, 5000));
        // The token is read before logout, because logout clears it, as the later check confirms.
        String token = LokoPrefs.getToken();
        loko.findViewById(R.id.settings_logout).performClick();
        // The confirmation dialog is found by the log_out string as its title, and its positive
        // button confirms.
        answer(loko.getString(R.string.log_out), AlertDialog.BUTTON_POSITIVE);
        assertTrue(started(AfterSplashActivity.class));
        assertEquals(null, LokoPrefs.getToken());
        // A 401 for the old token shows that the server revoked it, not only that the app forgot
        // it. An exception counts as not yet.
        assertTrue(Device.runUntil(() -> {
            try {
                return Backend.call("GET", "/v3/profile", token, null).get("_status").getAsInt() == 401;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void deleteAccountRefusesAWrongPasswordThenDeletesWithTheRightOne() throws Exception {
        Backend.logIn("+447700900922", "secret12", "quitter13");
        LokoActivity loko = profile();
        assertTrue(Device.runUntil(() -> loko.findViewById(R.id.edit_profile) != null, 5000));
        loko.findViewById(R.id.edit_profile).performClick();
        assertTrue(Device.runUntil(() -> loko.findViewById(R.id.delete_account) != null, 5000));
        deleteAccount(loko, "wrong1");
        // A wrong password leaves the account in place and shows the failure toast, so the same
        // screen serves the retry.
        assertTrue(Device.runUntil(() -> loko.getString(R.string.account_delete_failed_wrong_password).equals(ShadowToast.getTextOfLatestToast()), 5000));

        deleteAccount(loko, "secret12");
        assertTrue(Device.runUntil(() -> loko.getString(R.string.account_deleted).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(started(AfterSplashActivity.class));
        JsonObject login = new JsonObject();
        login.addProperty("phoneNumber", "+447700900922");
        login.addProperty("password", "secret12");
        // A status of 400 for a login with the old credentials confirms the account is gone on the
        // server.
        assertEquals(400, Backend.call("POST", "/auth/token/phone", null, login).get("_status").getAsInt());
    }

    /** Delete account on the edit-profile screen, then the password and Delete in its dialog. */
    private static void deleteAccount(LokoActivity loko, String password) throws Exception {
        loko.findViewById(R.id.delete_account).performClick();
        // The click only starts opening the dialog, so the wait is for it to be showing and to
        // contain its password field.
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_dialog_edit_text_password) != null, 5000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_dialog_edit_text_password)).setText(password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the Delete click posted before the caller waits on
        // its toast.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
