/*
 * Drives phone sign-up end to end under Robolectric. Each test walks from AfterSplashActivity's
 * sign-up button through LoginActivity's phone entry into RegisterActivity, fills its phone
 * fragment, and checks what the form, LokoPrefs and the seeded backend show afterwards. The SMS
 * step is played by broadcasting a raw SMS_RECEIVED PDU carrying the code the test server
 * recorded, so the form must take the code from that broadcast. mScreens keeps all three screens
 * in opening order for the @After teardown.
 */
package co.uk.raldania.loko.gui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.model.CountryCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Screens in opening order. After openPhoneSignUp, index 2 is RegisterActivity, and the tests
     * fetch it by that position.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    /** Closes the screens: they leave the application's event bus and take no more task results. */
    @After
    public void closeScreens() {
        mScreens.forEach(screen -> screen.pause().stop().destroy());
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    /**
     * Each screen is built through setup, kept for teardown, and the newest one returned.
     */
    private Activity open(Class<? extends Activity> type, Intent intent) {
        mScreens.add(Robolectric.buildActivity(type, intent).setup());
        return mScreens.get(mScreens.size() - 1).get();
    }

    /**
     * Takes the oldest unread started intent off the application's queue; each screen here passes
     * control to the next this way.
     */
    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Takes a View, so the same helper serves an activity's decor view and a fragment's view.
     */
    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sign up, then sign up by phone: the phone form once its country codes are in. */
    private View openPhoneSignUp() throws Exception {
        Activity afterSplash = open(AfterSplashActivity.class, null);
        tap(afterSplash.getWindow().getDecorView(), R.id.btnSignUp);
        Activity login = open(LoginActivity.class, started());
        tap(login.getWindow().getDecorView(), R.id.title_via_phone);
        RegisterActivity register = (RegisterActivity) open(RegisterActivity.class, started());
        // The phone fragment and its view appear after the activity is set up, so this waits for
        // both; the assert fails the test if they never come.
        assertTrue(Device.runUntil(() -> register.mRegisterPhoneNumberFragment != null && register.mRegisterPhoneNumberFragment.getView() != null, 5000));
        return register.mRegisterPhoneNumberFragment.getView();
    }

    /**
     * The country is fixed to GB, so callers pass the number without its prefix.
     */
    private static void signUp(View form, String number, String password) {
        Spinner countries = (Spinner) form.findViewById(R.id.spinner_country_code);
        for (int i = 0; i < countries.getCount(); i++) {
            if (((CountryCode) countries.getItemAtPosition(i)).getCountryCode().equals("GB")) {
                countries.setSelection(i);
            }
        }
        ((EditText) form.findViewById(R.id.edit_number)).setText(number);
        ((EditText) form.findViewById(R.id.edit_password_business_account)).setText(password);
        tap(form, R.id.register_phone_button);
    }

    /** The SMS as the phone delivers it: an SMS_RECEIVED broadcast with one 3GPP PDU (UCS-2 text) from +1234. */
    private static void receiveSms(String text) {
        // Big-endian UTF-16 gives two bytes per character here. For example, "Your Loko code:
        // 1234." has 21 characters, so its body is 42 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header's last byte is the body length, so the text must be short enough for that
        // count to fit in one byte.
        pdu.writeBytes(new byte[]{0, 0x04, 4, (byte) 0x91, 0x21, 0x43, 0, 0x08, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        // Sent as the SMS_RECEIVED action with the PDU array and the "3gpp" format extra. The
        // looper is then idled so registered receivers run before the caller checks the form.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean verificationShown(View form) throws Exception {
        // Returns runUntil's result so callers can assert that the verification part of the form
        // became visible in time.
        return Device.runUntil(() -> form.findViewById(R.id.register_verification_phone).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void registerByPhoneVerifiesTheSmsCodeLogsInAndKeepsTheToken() throws Exception {
        View form = openPhoneSignUp();

        signUp(form, "7700900131", "secret12");
        assertTrue(verificationShown(form));
        // The test server keys the code it sent by the full number with its +44 prefix.
        String code = DeviceApplication.server().lastSmsCode("+447700900131");
        // The code sits inside other text, so the app has to pick it out of the message.
        receiveSms("Your Loko code: " + code + ".");

        RegisterActivity register = (RegisterActivity) mScreens.get(2).get();
        // A "setProfile" fragment appearing shows that verification and log-in finished and
        // profile setup began.
        assertTrue(Device.runUntil(() -> register.getSupportFragmentManager().findFragmentByTag("setProfile") != null, 10000));
        // The field holds the sent code without the test typing it, so it was filled from the
        // broadcast.
        assertEquals(code, ((EditText) form.findViewById(R.id.verification_code_edit)).getText().toString());
        assertTrue(LokoPrefs.isLoggedIn());
        assertEquals(200, Backend.call("GET", "/v1/referrals", LokoPrefs.getToken(), null).get("_status").getAsInt());
        // The account was made with the password typed, under the number with its prefix.
        assertEquals(200, Backend.call("POST", "/auth/token/phone", null, Map.of("phoneNumber", "+447700900131", "password", "secret12"))
                .get("_status").getAsInt());
    }

    @Test
    public void aTakenNumberAForeignSmsAndAWrongCodeAreRefused() throws Exception {
        // Seeds an account on the first number, so that sign-up is refused as already taken.
        Backend.person("+447700900132", "secret12", "taken");
        View form = openPhoneSignUp();
        RegisterActivity register = (RegisterActivity) mScreens.get(2).get();

        signUp(form, "7700900132", "secret12");
        assertTrue(Device.runUntil(() -> register.getSupportFragmentManager().findFragmentByTag("Field_Already_Exists") != null, 5000));
        ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("Field_Already_Exists")).dismiss();

        signUp(form, "7700900133", "secret12");
        assertTrue(verificationShown(form));
        String code = DeviceApplication.server().lastSmsCode("+447700900133");
        // A message saying "bank" instead of "Loko" carries the right code but leaves the field
        // empty.
        receiveSms("Your bank code: " + code + ".");
        assertEquals("", ((EditText) form.findViewById(R.id.verification_code_edit)).getText().toString());

        ((EditText) form.findViewById(R.id.verification_code_edit)).setText(code.equals("0000") ? "1111" : "0000");
        tap(form, R.id.register_verification_verify_button);
        assertTrue(Device.runUntil(() -> register.getSupportFragmentManager().findFragmentByTag("dialog") != null, 5000));
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("dialog");
        // The invalid-code text is read from the dialog's arguments, and no session was stored.
        assertEquals(register.getString(R.string.verificationCodeLogin_dialog_invalid_code_error_message), dialog.getArguments().getString("message"));
        assertFalse(LokoPrefs.isLoggedIn());
    }
}
