/*
 * Drives the log-in screen end to end under Robolectric, against a backend the tests seed through
 * Backend calls. Each test reaches LoginActivity the way a user does, from AfterSplashActivity's
 * log-in button. It then fills and taps the screen's controls and checks three things: the
 * activity started next, the values left in LokoPrefs, and what the server answers for the stored
 * token. The helpers idle the main looper after each tap and poll with Device.runUntil where work
 * finishes later. Every screen built is kept in mScreens, so the @After method can tear it down
 * before the next test.
 */
package co.uk.raldania.loko.gui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Spinner;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.model.CountryCode;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Screens in build order. openLogIn relies on AfterSplashActivity being index 0 and
     * LoginActivity index 1. That holds because JUnit makes a new test instance, and so a new
     * list, for each test.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    /** Closes the screens: they leave the application's event bus and take no more task results. */
    @After
    public void closeScreens() {
        mScreens.forEach(screen -> screen.pause().stop().destroy());
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    /** The log-in screen as the screen after the splash opens it. */
    private LoginActivity openLogIn() {
        // setup takes AfterSplashActivity through create, start and resume, so its buttons respond
        // to clicks.
        mScreens.add(Robolectric.buildActivity(AfterSplashActivity.class).setup());
        tap(mScreens.get(0).get(), R.id.btnLogin);
        // The intent the tap started is taken off the application's queue and used to build
        // LoginActivity, so the screen gets the same extras as on a device. Taking it also leaves
        // the queue empty for nextActivity later.
        mScreens.add(Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup());
        return (LoginActivity) mScreens.get(1).get();
    }

    /** A tap, and the moment until the next one. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the tasks posted to the main thread by the click before the caller looks at
        // the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the device, letting its clock go on, until the app starts another activity. */
    private static Intent nextActivity() throws Exception {
        // A one-slot array lets the lambda hand back the intent, since it cannot assign a local of
        // this method.
        Intent[] next = new Intent[1];
        Device.runUntil(() -> {
            // Each poll moves the main looper's clock 100 ms ahead so delayed posts come due. If
            // nothing starts before the limit, next[0] stays null and callers fail on
            // getComponent.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }, 10000);
        return next[0];
    }

    /** Reads the message the screen shows and taps its OK. */
    private static String readDialog(LoginActivity login) throws Exception {
        // The answer to a log-in request arrives after the tap, so this waits for the fragment
        // tagged "dialog".
        Device.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null, 5000);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The message is read from the fragment's arguments, which stay on the object after the OK
        // tap has dismissed it.
        return dialog.getArguments().getString("message");
    }

    private void logInByPhone(LoginActivity login, String country, String number, String password) throws Exception {
        // Switches the screen to its phone form before any field is filled.
        tap(login, R.id.title_via_phone);
        Spinner countries = (Spinner) login.findViewById(R.id.spinner_country_code);
        // The country list is filled after the tap, so this waits until the spinner has an adapter
        // before searching it.
        Device.runUntil(() -> countries.getAdapter() != null, 5000);
        // Selects each position whose code matches. There is no break, so the last match wins, and
        // an unmatched code leaves the earlier selection in place.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((CountryCode) countries.getItemAtPosition(i)).getCountryCode().equals(country)) {
                countries.setSelection(i);
            }
        }
        type(login, R.id.edit_number, number);
        type(login, R.id.edit_password_phone_account, password);
        tap(login, R.id.button_login_phone_account);
    }

    /** Taps the Facebook button; Facebook's screen answers with an access token for the token given. */
    private void logInWithFacebook(LoginActivity login, String facebookToken) throws Exception {
        tap(login, R.id.loginFacebook);
        // The tap starts Facebook's login activity for a result; the shadow hands back that start
        // together with its intent.
        ShadowActivity.IntentForResult facebook = Shadows.shadowOf(login).getNextStartedActivityForResult();
        // The same start is also queued on the application. Draining it here keeps nextActivity
        // from returning the Facebook screen instead of the app's next one.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The fake answer has to be built from the same login request the SDK put in the intent's
        // bundle.
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The third argument is "10" followed by the token's length: "fb-returning" (12
        // characters) gives "1012" and "fb-new" (6) gives "106". The token string itself is what
        // the tests later find in the prefs.
        AccessToken token = new AccessToken(facebookToken, FacebookSdk.getApplicationId(), "10" + facebookToken.length(), List.of("public_profile"),
                null, null, null, null);
        // The result factory is found by name through reflection and made accessible. It is then
        // invoked with a null receiver, as a static method.
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Hands the login screen RESULT_OK with the result under the SDK's result key, as if
        // Facebook's activity had returned that token.
        Shadows.shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    @Test
    public void logInWithFacebookKeepsTheAccountOfTheTokenAndOpensTheMap() throws Exception {
        // Seeds a returning Facebook user: registered, logged in for a server token, and given a
        // profile, so the app meets an existing account.
        Backend.call("POST", "/auth/register/fb", null, Map.of("facebook_token", "fb-returning"));
        JsonObject login = Backend.call("POST", "/auth/token/fb", null, Map.of("facebook_token", "fb-returning"));
        Backend.call("POST", "/v3/profile", login.get("access_token").getAsString(), Map.of("username", "fbuser", "displayName", "Fb User"));

        logInWithFacebook(openLogIn(), "fb-returning");

        assertEquals(LokoActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("fb-returning", LokoPrefs.getFacebookToken());
        assertEquals("facebook", LokoPrefs.getProviderType());
        // The profile fetched with the token the app stored names the seeded user, so the app kept
        // that account's session.
        assertEquals("fbuser", Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).getAsJsonObject("user_profile").get("username").getAsString());
    }

    @Test
    public void aNewFacebookAccountIsRegisteredAndSetsUpItsProfile() throws Exception {
        // No account exists yet for "fb-new", so the app must register one and continue to profile
        // setup.
        logInWithFacebook(openLogIn(), "fb-new");

        Intent next = nextActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegisterActivity.INTENT_PROFILE, next.getIntExtra(RegisterActivity.INTENT_DATA, -1));
        // The profile call with the stored token answers 400, the status expected while the new
        // account has no profile.
        assertEquals(400, Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).get("_status").getAsInt());
    }

    @Test
    public void logInByPhoneWithTheCountryCodeList() throws Exception {
        // The account is created under the full number, but the test types only the digits and
        // picks the GB entry for the prefix.
        Backend.person("+447700900121", "secret12", "phoner");

        logInByPhone(openLogIn(), "GB", "7700900121", "secret12");

        assertEquals(LokoActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(LokoPrefs.isLoggedIn() && LokoPrefs.isRegisteredCompleted());
        assertEquals("phoner", LokoPrefs.getProfileUsername());
        assertEquals(200, Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).get("_status").getAsInt());
    }

    @Test
    public void logInWithEmailToAConfirmedBusinessAccount() throws Exception {
        Backend.call("POST", "/auth/register/business", null, Map.of("registration", Map.of("email", "shop@biz.example", "password", "secret12"),
                "businessName", "Shop"));
        // Confirms the business account with the token from the last mail the test server recorded
        // for that address, before logging in.
        Backend.call("POST", "/v1/account/confirm?confirmation_token=" + DeviceApplication.server().lastMailToken("shop@biz.example"), null, Map.of());
        LoginActivity login = openLogIn();

        // The business form has its own e-mail and password fields, separate from the phone
        // form's.
        tap(login, R.id.layout_business_label);
        type(login, R.id.edit_email, "shop@biz.example");
        type(login, R.id.edit_password_business_account, "secret12");
        tap(login, R.id.button_login_business_account);

        Intent next = nextActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegisterActivity.INTENT_PROFILE, next.getIntExtra(RegisterActivity.INTENT_DATA, -1));
        // A business log-in also goes to profile setup, and the prefs mark the profile as a
        // business one.
        assertEquals("business_account", LokoPrefs.getProfileType());
        assertTrue(LokoPrefs.isLoggedIn());
    }

    @Test
    public void aWrongPasswordOrAnUnknownNumberIsRefusedAndBadFieldsAreNotSent() throws Exception {
        Backend.person("+447700900122", "secret12", "refused");
        LoginActivity login = openLogIn();

        // Right number, wrong password: the server refuses and the screen shows the
        // authentication-failed message.
        logInByPhone(login, "GB", "7700900122", "secret99");
        assertEquals(login.getString(R.string.login_dialog_authentication_failed_message_login_activity), readDialog(login));

        // The same digits under the IE entry make a number with no account, so the answer is the
        // account-doesn't-exist message. After both refusals no session or token is stored.
        logInByPhone(login, "IE", "7700900122", "secret12");
        assertEquals(login.getString(R.string.login_dialog_account_doesnt_exist_message), readDialog(login));
        assertFalse(LokoPrefs.isLoggedIn());
        assertNull(LokoPrefs.getToken());

        // Input the form rejects gets an error on its field instead of being sent, first for the
        // phone password and then for the business e-mail.
        type(login, R.id.edit_password_phone_account, "12345");
        tap(login, R.id.button_login_phone_account);
        assertEquals(login.getString(R.string.auth_password_is_not_valid_text), ((EditText) login.findViewById(R.id.edit_password_phone_account)).getError());
        tap(login, R.id.layout_business_label);
        type(login, R.id.edit_email, "shop.biz.example");
        tap(login, R.id.button_login_business_account);
        assertEquals(login.getString(R.string.auth_email_is_not_valid_text), ((EditText) login.findViewById(R.id.edit_email)).getError());
        // No "progress_dialog" fragment after either rejected tap shows that neither form started
        // a request.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }
}
