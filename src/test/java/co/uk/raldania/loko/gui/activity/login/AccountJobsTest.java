package co.uk.raldania.loko.gui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.fragment.login.EmailConfirmationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    /** The next activity the app starts; screens that finished meanwhile are closed, as the device does. */
    private Intent next() throws Exception {
        Intent[] next = new Intent[1];
        Device.runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        for (ActivityController<?> screen : new ArrayList<>(mScreens)) {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                mScreens.remove(screen);
            }
        }
        return next[0];
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerBusinessConfirmByMailLinkAndLogIn() throws Exception {
        LoginActivity signUp = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE, LoginActivityViewType.REGISTRATION));
        click(signUp, R.id.layout_business_label);
        RegisterActivity register = open(RegisterActivity.class, next());
        type(register, R.id.register_business_email, "shop@example.org");
        type(register, R.id.register_business_password, "secret12");
        click(register, R.id.register_business_next_button);
        type(register, R.id.register_business_company_name, "Corner Shop");
        type(register, R.id.register_business_address, "1 High Street");
        type(register, R.id.register_business_contact_name, "Ann");
        type(register, R.id.register_business_phone, "+447700900555");
        click(register, R.id.register_business_button);
        assertTrue(Device.runUntil(() -> register.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EmailConfirmationFragment, 5000));
        String firstToken = DeviceApplication.server().lastMailToken("shop@example.org");

        // Back to log in before the mail is opened: not confirmed yet, so the mail is sent again.
        click(register, R.id.back_btn);
        LoginActivity login = open(LoginActivity.class, next());
        logInBusiness(login, "shop@example.org", "secret12");
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(Device.runUntil(() -> login.getString(R.string.confirmation_link_sent_text, " ").equals(ShadowToast.getTextOfLatestToast()), 5000));
        String token = DeviceApplication.server().lastMailToken("shop@example.org");
        assertNotEquals(firstToken, token);

        LoginActivity link = open(LoginActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://web.eventshare.example/account/confirm?confirmation_token=" + token)));
        assertTrue(Device.runUntil(() -> link.getString(R.string.error_confirmation_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        logInBusiness(link, "shop@example.org", "secret12");
        // Logged in, with no profile yet: profile set-up comes next.
        Intent profile = next();
        assertEquals(RegisterActivity.INTENT_PROFILE, profile.getIntExtra(RegisterActivity.INTENT_DATA, 0));
        assertEquals("business_account", LokoPrefs.getProfileType());
    }

    private static void logInBusiness(LoginActivity login, String email, String password) {
        click(login, R.id.layout_business_label);
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password_business_account, password);
        click(login, R.id.button_login_business_account);
    }
}
