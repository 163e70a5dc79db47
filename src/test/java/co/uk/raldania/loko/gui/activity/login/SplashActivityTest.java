/*
 * Starts SplashActivity as a launcher does and checks its start-up work under Robolectric. It
 * covers the catalogue sync into LokoDatabase with icon files on disk, the terms dialog and what
 * accepting or closing it does, the newer-version prompt, and how a stored session is resumed or
 * dropped. Tests that need a signed-in user seed the backend and write the tokens and flags into
 * LokoPrefs before the splash starts. Results are awaited with Device.runUntil, and each splash
 * built is kept in mScreens for the @After teardown.
 */
package co.uk.raldania.loko.gui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.NewVersionDialog;
import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Holds every splash built, including the second one in the terms test, so each is destroyed
     * after the test.
     */
    private final List<ActivityController<SplashActivity>> mScreens = new ArrayList<>();

    /** Closes the screens: they leave the application's event bus and take no more task results. */
    @After
    public void closeScreens() {
        mScreens.forEach(screen -> screen.pause().stop().destroy());
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    /** The launcher starts the splash. */
    private SplashActivity start() {
        // A MAIN intent in the LAUNCHER category, as a launcher sends; setup runs create, start
        // and resume.
        mScreens.add(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        return mScreens.get(mScreens.size() - 1).get();
    }

    private static boolean termsShown(SplashActivity splash) throws Exception {
        // Reports whether the "TOS" fragment showed within the limit.
        return Device.runUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("TOS") != null, 15000);
    }

    private static String nextActivity() throws Exception {
        Intent[] next = new Intent[1];
        // Unlike the log-in test's helper, a timeout gives null here instead of failing inside the
        // helper, so the assert shows what was expected.
        Device.runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    private static boolean isFile(String uri) {
        // Icon locations are stored as URIs; only their path part is checked, as an existing
        // regular file.
        return new File(Uri.parse(uri).getPath()).isFile();
    }

    /** A person who is signed in with this app, as the prefs hold it after a log-in. */
    private static String signedIn(String phone) throws Exception {
        // The username is "p" plus the phone string from index 8, so "+447700900111" gives
        // "p0111".
        JsonObject login = Backend.person(phone, "secret12", "p" + phone.substring(8));
        LokoPrefs.setToken(login.get("access_token").getAsString());
        LokoPrefs.setRefreshToken(login.get("refresh_token").getAsString());
        LokoPrefs.setLoggedIn(true);
        LokoPrefs.setRegisteredCompleted(true);
        LokoPrefs.setTermsAndConditionAccepted(true);
        // Returned so a test can compare it with the token the splash leaves behind.
        return login.get("access_token").getAsString();
    }

    @Test
    public void startUpSyncKeepsCategoriesAndAvatarsWithTheirIcons() throws Exception {
        SplashActivity splash = start();

        // The expected count is the number of parts in the first avatar the server lists.
        int avatars = Backend.call("GET", "/v1/avatars", null, null).getAsJsonArray("avatars").get(0).getAsJsonObject().getAsJsonArray("parts").size();
        assertTrue(termsShown(splash));
        // Waits, rather than reading at once, in case the avatars are stored after the terms
        // dialog appears.
        assertTrue(Device.runUntil(() -> LokoDatabase.getInstance().getAvatars().size() == avatars, 5000));
        List<Category> categories = LokoDatabase.getInstance().getCategories();
        assertEquals(Backend.call("GET", "/v1/categories", null, null).getAsJsonArray("categories").size(), categories.size());
        for (Category category : categories) {
            // Each category and subcategory image must exist on disk, not just be named.
            assertTrue(isFile(category.getPinUri()) && isFile(category.getMenuUri()) && isFile(category.getMenuUriDisable()));
            for (Subcategory subcategory : category.getSubcategories()) {
                assertTrue(isFile(subcategory.getIconUri()) && isFile(subcategory.getPinUri()) && isFile(subcategory.getDefaultPhotoUri())
                        && isFile(subcategory.getDefaultThumbnailUri()));
            }
        }
        for (AvatarSettings avatar : LokoDatabase.getInstance().getAvatars()) {
            assertTrue(isFile(avatar.getPathUriChoose()));
        }
    }

    @Test
    public void acceptingTheTermsGoesOnToSignIn() throws Exception {
        SplashActivity splash = start();
        assertTrue(termsShown(splash));

        splash.findViewById(R.id.accept_btn).performClick();

        assertTrue(LokoPrefs.isTermsAndConditionAccepted());
        assertEquals(AfterSplashActivity.class.getName(), nextActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void termsAreAskedUntilAcceptedAndAnUnchangedCatalogueIsNotFetchedAgain() throws Exception {
        SplashActivity first = start();
        assertTrue(termsShown(first));
        // Closing the terms finishes the splash without storing acceptance.
        first.findViewById(R.id.close_btn).performClick();
        assertTrue(first.isFinishing());
        assertFalse(LokoPrefs.isTermsAndConditionAccepted());
        // An icon from the first sync is deleted; a second download of the catalogue would write
        // it back.
        File icon = new File(Uri.parse(LokoDatabase.getInstance().getCategories().get(0).getPinUri()).getPath());
        assertTrue(icon.delete());

        // A second splash asks for the terms again, and the icon is still missing, so the
        // unchanged catalogue was not fetched again.
        assertTrue(termsShown(start()));
        assertFalse(icon.exists());
    }

    @Test
    public void aNewerVersionOnTheServerAsksFirstAndSyncsOnlyWhenContinued() throws Exception {
        // The property is set only for this test and cleared in finally, so it cannot reach later
        // tests in the same JVM.
        System.setProperty("loko.version.current", "89");
        try {
            SplashActivity splash = start();
            // NewVersionDialog keeps the shown dialog in a static field, which is polled until it
            // holds its Dialog.
            assertTrue(Device.runUntil(() -> NewVersionDialog.mNewVersionDialog != null && NewVersionDialog.mNewVersionDialog.getDialog() != null, 5000));
            // While the prompt is open, the category update time is still 0, so no sync has run.
            assertEquals(0L, LokoPrefs.getLastUpdateCategories());

            ((AlertDialog) NewVersionDialog.mNewVersionDialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            assertTrue(termsShown(splash));
            assertNotEquals(0L, LokoPrefs.getLastUpdateCategories());
        } finally {
            System.clearProperty("loko.version.current");
        }
    }

    @Test
    public void resumingASessionRefreshesTheTokenRegistersTheDeviceAndOpensTheMap() throws Exception {
        String oldToken = signedIn("+447700900111");

        SplashActivity splash = start();

        assertEquals(LokoActivity.class.getName(), nextActivity());
        assertTrue(splash.isFinishing());
        // A different token after start-up shows the session was refreshed, and the server accepts
        // the new token.
        assertNotEquals(oldToken, LokoPrefs.getToken());
        assertEquals(200, Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).get("_status").getAsInt());
        // The device registration is checked through the app's log line reporting status 200.
        assertTrue(Device.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Update Device Token:  status: 200")), 5000));
    }

    @Test
    public void aSessionEndedElsewhereSendsToLogInAndClearsTheSession() throws Exception {
        String token = signedIn("+447700900112");
        // Revoking the token on the server makes the stored session invalid before the splash
        // starts.
        Backend.call("DELETE", "/auth/token/revoke", token, null);

        start();

        assertEquals(LoginActivity.class.getName(), nextActivity());
        // The log-in flag and refresh token are cleared, while the terms acceptance is kept.
        assertFalse(LokoPrefs.isLoggedIn());
        assertEquals(null, LokoPrefs.getRefreshToken());
        assertTrue(LokoPrefs.isTermsAndConditionAccepted());
    }
}
