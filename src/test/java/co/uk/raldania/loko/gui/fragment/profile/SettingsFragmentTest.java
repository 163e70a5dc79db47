/*
 * Exercises the settings screen reached from the own profile. It covers choosing a visibility mode
 * and seeing it on the server or rolled back, flipping the push and avatar-on-map switches, the
 * share and FAQ links, and checking and sending feedback. Every test starts with openSettings,
 * which logs in through Backend.logIn, launches LokoActivity, opens the profile and then the
 * settings menu item. Helpers tap, chooseVisibility and feedback each act and then let the device
 * run before the test checks prefs, toasts, labels or the server.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.util.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private ActivityController<LokoActivity> mController;

    private LokoActivity openSettings(String phone, String name) throws Exception {
        Backend.logIn(phone, "secret12", name);
        mController = Device.launch();
        LokoActivity activity = mController.get();
        activity.findViewById(R.id.relative_clubs).performClick();
        // Waits until the profile fragment exists, then a further half second, before the settings
        // menu item is clicked.
        Device.runUntil(() -> activity.getLokoActivityController().getProfileFragment() != null, 5000);
        Device.runUntil(() -> false, 500);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_settings);
        // settings_faq appearing marks the settings screen as shown.
        Device.runUntil(() -> activity.findViewById(R.id.settings_faq) != null, 5000);
        return activity;
    }

    /** Taps a view and lets the device run, as time passes between a person's taps. */
    private static void tap(LokoActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Device.runUntil(() -> true, 0);
    }

    private static String visibilityOnServer() throws Exception {
        // The visibility the server holds for the token in LokoPrefs, that is, for the logged-in
        // person.
        return Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).getAsJsonObject("user_profile").get("visibility").getAsString();
    }

    private static void chooseVisibility(LokoActivity activity, VisibilityType type) throws Exception {
        tap(activity, R.id.settings_invisible_mode_linear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // getActualOrder serves as the type's position in the visibility dialog's list, so the
        // item is clicked by that index.
        Shadows.shadowOf(dialog.getListView()).performItemClick(type.getActualOrder());
    }

    @Test
    public void settingsChangeVisibilityOnTheServerSwitchesShareAndWebPages() throws Exception {
        LokoActivity activity = openSettings("+447700900801", "settler");
        TextView mode = (TextView) activity.findViewById(R.id.change_invisible_mode);
        assertEquals(VisibilityType.VISIBLE.getStringForDisplay(), mode.getText().toString());

        chooseVisibility(activity, VisibilityType.HIDE_ALL);
        // The server holds the lower-case value hide_all while the label shows the display string.
        // A failing call counts as not yet.
        assertTrue(Device.runUntil(() -> { try { return visibilityOnServer().equals("hide_all"); } catch (Exception e) { return false; } }, 5000));
        assertEquals(VisibilityType.HIDE_ALL.getStringForDisplay(), mode.getText().toString());

        // The switches are only checked to flip, whatever their starting values.
        boolean push = LokoPrefs.isPushEnabled(), avatar = LokoPrefs.isAvatarOnMapEnabled();
        tap(activity, R.id.fragment_profile_switch_push_notifications);
        tap(activity, R.id.fragment_home_autoupdate);
        assertEquals(!push, LokoPrefs.isPushEnabled());
        assertEquals(!avatar, LokoPrefs.isAvatarOnMapEnabled());

        // Drains every started activity recorded so far, so the next one read is the share's.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // Screens the map asked for before (the location permission) are left aside.
        }
        tap(activity, R.id.settings_share);
        // The share is wrapped in a chooser, so the send intent itself is the chooser's
        // EXTRA_INTENT. Its text must carry the person's profile id.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(LokoPrefs.getProfileId())));

        tap(activity, R.id.settings_faq);
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.settings_faq), page.getStringExtra(WebActivity.EXTRAS_TITLE));
        // The FAQ page is built as its own activity to read which url its WebView loaded.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(activity.getString(R.string.settings_faq_url), Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id._web_view)).getLastLoadedUrl());
        mController.pause().stop().destroy();
    }

    @Test
    public void aVisibilityChangeRefusedForAnExpiredTokenGoesBack() throws Exception {
        LokoActivity activity = openSettings("+447700900802", "hider");
        LokoPrefs.setToken("expired");

        chooseVisibility(activity, VisibilityType.HIDE_ALL);
        TextView mode = (TextView) activity.findViewById(R.id.change_invisible_mode);
        // After the refused change, both the stored mode and the label must return to VISIBLE, and
        // the activity stays open.
        assertTrue(Device.runUntil(() -> LokoPrefs.getVisibilityMode() == VisibilityType.VISIBLE, 5000));
        assertTrue(Device.runUntil(() -> mode.getText().toString().equals(VisibilityType.VISIBLE.getStringForDisplay()), 5000));
        assertFalse(activity.isFinishing());
        mController.pause().stop().destroy();
    }
    private static void feedback(LokoActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.feedback_text)).setText(text);
        // The toast this leaves is what the caller checks.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_confirm_feedback_selection);
        Device.runUntil(() -> true, 0);
    }

    @Test
    public void feedbackOfACategoryIsSentAndTooShortOrEmptyTextIsRefused() throws Exception {
        LokoActivity activity = openSettings("+447700900803", "critic");
        tap(activity, R.id.settings_feedback);
        Device.runUntil(() -> activity.findViewById(R.id.feedback_categories) != null, 5000);
        ListView categories = (ListView) activity.findViewById(R.id.feedback_categories);
        // Chooses the category at position 1 before any text is written.
        Shadows.shadowOf(categories).performItemClick(1);
        Device.runUntil(() -> true, 0);

        // Spaces only are refused with the empty-message toast; the padded short text gets the
        // minimum-length toast instead.
        feedback(activity, "   ");
        assertEquals(activity.getString(R.string.feedback_message_empty), ShadowToast.getTextOfLatestToast());
        feedback(activity, "   too short    ");
        assertEquals(activity.getString(R.string.feedback_message_min_chars), ShadowToast.getTextOfLatestToast());

        feedback(activity, "The map could show more places");
        // Valid text opens a dialog whose save button sends it. Once the sent toast shows, the
        // text field has been cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_feedback_save).performClick();
        assertTrue(Device.runUntil(() -> activity.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_text)).getText().toString());
        mController.pause().stop().destroy();
    }
}
