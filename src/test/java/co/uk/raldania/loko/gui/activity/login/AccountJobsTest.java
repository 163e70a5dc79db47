/*
 * Robolectric tests that walk the sign-up, login, profile set-up and password reset screens
 * against the test backend, checking what the screens show and what the server then holds. Screens
 * are opened through open, which records each controller in mScreens. next waits for the activity
 * the app starts and closes screens that have finished, and closeScreens tears down what is left
 * after each test. Server state is set up directly with Backend.call, and
 * DeviceApplication.server() gives back the mail tokens and SMS codes the app had sent, so tests
 * follow links and codes the way a person would.
 */
package co.uk.raldania.loko.gui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.CommunicationConstants;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.login.ContactsFragment;
import co.uk.raldania.loko.gui.fragment.login.EmailConfirmationFragment;
import co.uk.raldania.loko.gui.fragment.login.ProfileSetUpFragment;
import co.uk.raldania.loko.model.CountryCode;

import com.google.gson.JsonObject;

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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Controllers opened in this test, in opening order; next removes those that finished, so the
     * newest screen sits at the end of the list.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Whatever is still open is destroyed so no activity outlives its test; the request helper
        // is shared between tests, so its callback to a screen that is now gone is dropped.
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        RestRequestHelper.doRequest().setTaskResponseInterface(null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and into view, as a launch on the
        // device would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    /** The next activity the app starts; screens that finished meanwhile are closed, as the device does. */
    private Intent next() throws Exception {
        // A one-element array lets the lambda store the intent it finds; if nothing starts within
        // 5000 ms the method returns null.
        Intent[] next = new Intent[1];
        Device.runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        // The list is copied first because screens are removed while it is walked; each finishing
        // screen is destroyed here as the device would once the next one is up.
        for (ActivityController<?> screen : new ArrayList<>(mScreens)) {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                mScreens.remove(screen);
            }
        }
        return next[0];
    }

    /** The app's intent to a screen already open (singleTop). */
    private void newIntent(Activity screen, Intent intent) {
        // Only the controller holding that very activity gets the intent, so it reaches
        // onNewIntent instead of a second copy of the screen being started.
        mScreens.stream().filter(c -> c.get() == screen).forEach(c -> c.newIntent(intent));
    }

    private static Fragment fragment(RegisterActivity register) {
        return register.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Clicks often post work to the main looper; idling right after lets that work run before the
     * next step, whereas type sets text without idling.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerBusinessThenTheConfirmedLinkLogsInToProfileSetUp() throws Exception {
        // The sign-up screen opens in registration mode; choosing the business option starts
        // RegisterActivity, which is then opened with the very intent the app sent.
        LoginActivity signUp = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE, LoginActivityViewType.REGISTRATION));
        click(signUp, R.id.layout_business_label);
        RegisterActivity register = open(RegisterActivity.class, next());
        type(register, R.id.register_business_email, "shop@example.org");
        type(register, R.id.register_business_password, "secret12");
        // The business form has two steps: account details first, then, after next, the company
        // details.
        click(register, R.id.register_business_next_button);
        type(register, R.id.register_business_company_name, "Corner Shop");
        type(register, R.id.register_business_address, "1 High Street");
        type(register, R.id.register_business_contact_name, "Ann");
        type(register, R.id.register_business_phone, "+447700900555");
        click(register, R.id.register_business_button);
        // A registration the server accepts shows the e-mail confirmation step.
        assertTrue(Device.runUntil(() -> fragment(register) instanceof EmailConfirmationFragment, 5000));

        // The mail's link, opened in the browser, confirms the account; the web page then opens the app again.
        Backend.call("POST", "/v1/account/confirm?confirmation_token=" + DeviceApplication.server().lastMailToken("shop@example.org"), null, null);
        // The app link reaches the register screen that is already open; with the account
        // confirmed, the app logs in and moves on to profile set-up.
        newIntent(register, new Intent(Intent.ACTION_VIEW, Uri.parse(CommunicationConstants.HOST_WITH_API_CONFIRMATION)));
        assertTrue(Device.runUntil(() -> fragment(register) instanceof ProfileSetUpFragment, 5000));
        assertTrue(LokoPrefs.isLoggedIn());
        assertEquals("business_account", LokoPrefs.getProfileType());
    }

    @Test
    public void logInBeforeConfirmingSendsTheMailAgainAndTheAppLinkConfirms() throws Exception {
        // The account is registered directly on the server and left unconfirmed; the first mail
        // token is kept so a later resend can be told apart.
        JsonObject registration = new JsonObject();
        registration.add("registration", businessLogin("late@example.org"));
        Backend.call("POST", "/auth/register/business", null, registration);
        String firstToken = DeviceApplication.server().lastMailToken("late@example.org");
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logInBusiness(login, "late@example.org");
        // Logging in to an unconfirmed account shows the not-confirmed dialog; its neutral button
        // asks for the mail again.
        assertTrue(Device.runUntil(() -> login.getString(R.string.not_confirmed_dialog_title).equals(dialogTitle()), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The expected toast is the resource formatted with a single space as its argument.
        assertTrue(Device.runUntil(() -> login.getString(R.string.confirmation_link_sent_text, " ").equals(ShadowToast.getTextOfLatestToast()), 5000));
        String token = DeviceApplication.server().lastMailToken("late@example.org");
        // A resend issues a new token, so the latest mailed token must differ from the first.
        assertNotEquals(firstToken, token);

        // A second login screen is opened by the link carrying the new token, as the browser hands
        // it to the app; it reports success in a toast and is then used to log in.
        LoginActivity link = open(LoginActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://web.eventshare.example/account/confirm?confirmation_token=" + token)));
        assertTrue(Device.runUntil(() -> link.getString(R.string.error_confirmation_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        logInBusiness(link, "late@example.org");
        // Logged in, with no profile yet: profile set-up comes next.
        assertEquals(RegisterActivity.INTENT_PROFILE, next().getIntExtra(RegisterActivity.INTENT_DATA, 0));
    }

    @Test
    public void registerBusinessRefusesABadAddressAndATakenOne() throws Exception {
        // A confirmed account already holds this address, so registering it again must fail at the
        // server.
        businessAccount("taken@example.org");
        RegisterActivity register = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // The address lacks its @, so next is refused on the spot: the field shows an error and
        // the company step stays hidden.
        type(register, R.id.register_business_email, "taken.example.org");
        type(register, R.id.register_business_password, "secret12");
        click(register, R.id.register_business_next_button);
        assertNotNull(((EditText) register.findViewById(R.id.register_business_email)).getError());
        assertEquals(View.GONE, register.findViewById(R.id.register_business_company_layout).getVisibility());

        type(register, R.id.register_business_email, "taken@example.org");
        click(register, R.id.register_business_next_button);
        // Back from the company details goes to the account details, not out.
        register.onBackPressed();
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_business_account_layout).getVisibility());
        click(register, R.id.register_business_next_button);
        type(register, R.id.register_business_company_name, "Second Shop");
        type(register, R.id.register_business_address, "2 High Street");
        type(register, R.id.register_business_contact_name, "Bob");
        type(register, R.id.register_business_phone, "+447700900556");
        click(register, R.id.register_business_button);
        // The server refuses the taken address and the app shows a dialog titled with the
        // account-exists text.
        assertTrue(Device.runUntil(() -> register.getString(R.string.account_already_exists).equals(dialogTitle()), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs what the negative button posted; the e-mail field is then empty and the
        // account step is shown again, ready for another address.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) register.findViewById(R.id.register_business_email)).getText().toString());
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_business_account_layout).getVisibility());
    }

    @Test
    public void setUpProfileSendsItWithTheAvatarAndShowsFriendsFromThePhoneBook() throws Exception {
        // The friend registers with the number that the phone book below stores in local form; the
        // account that sets up its profile has a different number.
        Backend.person("+447700900901", "secret12", "friend9");
        phoneAccountLoggedIn("+447700900902");
        // The fake phone book is registered under the contacts authority, so the app's contact
        // queries are answered by PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
        RegisterActivity register = setUpProfile("newbie9");
        // The username is checked and the profile sent; then the person lets the app read the contacts.
        allowContacts(register, PackageManager.PERMISSION_GRANTED);
        // The test expects friend9 first, so the number stored in local form must be matched to
        // the account registered in +44 form.
        assertTrue(Device.runUntil(() -> fragment(register) instanceof ContactsFragment, 5000));
        assertEquals("friend9", register.getContactsList().get(0).getUsername());
        // The server's copy of the profile must hold the typed username and, from the girl button,
        // the gender female.
        JsonObject profile = Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).getAsJsonObject("user_profile");
        assertEquals("newbie9", profile.get("username").getAsString());
        assertEquals("female", profile.get("gender").getAsString());
        // Next shows the suggested followers, the next Next the map.
        Shadows.shadowOf(register).clickMenuItem(R.id.next);
        Shadows.shadowOf(register).clickMenuItem(R.id.next);
        assertEquals(LokoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileSetUpRefusesATakenUsernameAndGoesOnWithoutTheContacts() throws Exception {
        // The taken username is typed with a capital letter, so the test expects the check to
        // ignore case.
        Backend.person("+447700900903", "secret12", "taken9");
        phoneAccountLoggedIn("+447700900904");
        RegisterActivity register = setUpProfile("Taken9");
        EditText username = (EditText) register.findViewById(R.id.etUsername);
        // The refusal comes after a round trip to the server, so the error is awaited rather than
        // read at once.
        assertTrue(Device.runUntil(() -> username.getError() != null, 5000));
        assertEquals(register.getString(R.string.signin_errors_username_exist), username.getError().toString());

        type(register, R.id.etUsername, "free9");
        click(register, R.id.btnNext);
        // The person refuses the contacts permission, so the phone book is never read and the
        // contacts list stays empty.
        allowContacts(register, PackageManager.PERMISSION_DENIED);
        // No contacts: the suggested followers come next.
        assertTrue(Device.runUntil(() -> fragment(register) instanceof ContactsFragment, 5000));
        assertEquals(0, register.getContactsList().size());
    }

    @Test
    public void installReferrerIsKeptAndSentOnceTheProfileIsSetUp() throws Exception {
        // The inviter's access token from Backend.person is used to read its profile id, which is
        // what the referrer extra carries.
        JsonObject inviter = Backend.person("+447700900905", "secret12", "inviter9");
        String inviterId = Backend.call("GET", "/v3/profile", inviter.get("access_token").getAsString(), null)
                .getAsJsonObject("user_profile").get("id").getAsString();
        // The install referrer broadcast, sent only to this app's package, is expected to store
        // the inviter's id in the preferences.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", inviterId));
        assertTrue(Device.runUntil(() -> inviterId.equals(LokoPrefs.getReferredByUserId()), 5000));

        businessAccountLoggedIn("cafe@example.org");
        // The returned screen is not needed here; the test follows the activity the app starts
        // instead.
        setUpProfile("cafe9");
        // A business account has no friends to look up: the map comes next.
        assertEquals(LokoActivity.class.getName(), next().getComponent().getClassName());
        // Once the profile is set up the kept id must be cleared from the preferences, and the
        // server must then name inviter9 as the referrer.
        assertTrue(Device.runUntil(() -> LokoPrefs.getReferredByUserId() == null, 5000));
        assertEquals("inviter9", Backend.call("GET", "/v1/referrals", LokoPrefs.getToken(), null).get("referredBy").getAsString());
    }

    @Test
    public void resetPasswordByMailAndSetTheNewOneFromTheLink() throws Exception {
        // The returned login object is reused at the end, with its password replaced, to check the
        // new password at the server.
        JsonObject account = businessAccount("bar@example.org");
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE, LoginActivityViewType.BUSINESS_LOGIN));
        type(login, R.id.edit_email, "bar@example.org");
        // The reset screen is opened with the app's own intent and its next is tapped without
        // typing, so the typed address has to travel in that intent.
        click(login, R.id.button_forgot_password_business);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next());
        click(reset, R.id.next_button);
        // A sent mail is confirmed by a dialog whose positive button goes back to the business
        // login.
        assertTrue(Device.runUntil(() -> reset.getString(R.string.fragment_reset_password_dialog_title).equals(dialogTitle()), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivityViewType.BUSINESS_LOGIN, next().getSerializableExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE));

        // The reset link is opened straight in NewPasswordActivity with the token the server last
        // mailed to this address.
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://web.eventshare.example/password/new?password_token=" + DeviceApplication.server().lastMailToken("bar@example.org"))));
        type(newPassword, R.id.password_edit, "newsecret");
        type(newPassword, R.id.password_edit_confirm, "newsecret");
        click(newPassword, R.id.confirm_button);
        // The password-changed screen leads back to the business login.
        PasswordChangedActivity changed = open(PasswordChangedActivity.class, next());
        click(changed, R.id.btn_PasswordChanged_Next);
        assertEquals(LoginActivityViewType.BUSINESS_LOGIN, next().getSerializableExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE));
        account.addProperty("password", "newsecret");
        // The new password is checked at the server: a status of 200 from the token endpoint means
        // it is accepted.
        assertEquals(200, Backend.call("POST", "/auth/token", null, account).get("_status").getAsInt());
    }

    @Test
    public void resetByMailRefusesAnUnknownAddressAMismatchAndAUsedLink() throws Exception {
        // The address reaches the screen through the extra that LoginActivity defines; no account
        // has this one.
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra(LoginActivity.FIELD_TO_RESET_ADDRESS, "nobody@example.org"));
        click(reset, R.id.next_button);
        assertTrue(Device.runUntil(() -> reset.getString(R.string.registration_dialog_invalid_email_address_title).equals(dialogTitle()), 5000));

        // The link's token is one the test expects the server to refuse.
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://web.eventshare.example/password/new?password_token=used")));
        type(newPassword, R.id.password_edit, "newsecret");
        // The confirmation differs from the password only in the case of its last letter, so the
        // comparison must respect case.
        type(newPassword, R.id.password_edit_confirm, "newsecreT");
        click(newPassword, R.id.confirm_button);
        assertNotNull(((EditText) newPassword.findViewById(R.id.password_edit_confirm)).getError());
        type(newPassword, R.id.password_edit_confirm, "newsecret");
        // With matching passwords the form is sent, and the refused token brings up the
        // invalid-token dialog.
        click(newPassword, R.id.confirm_button);
        assertTrue(Device.runUntil(() -> newPassword.getString(R.string.verificationCodeLogin_dialog_invalid_token_error_title).equals(dialogTitle()), 5000));
    }

    @Test
    public void resetPasswordByPhoneWithTheCodeFromTheSms() throws Exception {
        Backend.person("+447700900906", "secret12", "forgetful9");
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE, LoginActivityViewType.PHONE_LOGIN));
        // The country list fills later, so the test waits until it holds more than one entry
        // before choosing +44.
        Spinner countries = (Spinner) login.findViewById(R.id.spinner_country_code);
        assertTrue(Device.runUntil(() -> countries.getCount() > 1, 5000));
        countries.setSelection(countryIndex(countries, "+44"));
        type(login, R.id.edit_number, "7700900906");
        click(login, R.id.button_forgot_password_phone);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next());
        // The reset screen fills its own country list too, and next is tapped only once it has
        // loaded.
        Device.runUntil(() -> ((Spinner) reset.findViewById(R.id.spinner_country_code)).getCount() > 1, 5000);
        click(reset, R.id.next_button);
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, next());
        // The new-password screen shows the full number, country prefix included, that the code
        // went to.
        assertEquals("+447700900906", ((TextView) newPassword.findViewById(R.id.text_phone)).getText().toString());
        // The SMS with the code arrives and fills the code in.
        sms("Your Loko reset code: " + DeviceApplication.server().lastSmsCode("+447700900906") + ".");
        // The code field must hold exactly the code the server sent, so the app must have taken it
        // out of the message text.
        assertEquals(DeviceApplication.server().lastSmsCode("+447700900906"), ((TextView) newPassword.findViewById(R.id.verification_code_edit)).getText().toString());
        type(newPassword, R.id.password_edit, "newsecret");
        click(newPassword, R.id.confirm_button);
        // A successful reset returns to the phone login.
        assertEquals(LoginActivityViewType.PHONE_LOGIN, next().getSerializableExtra(LoginActivity.LOGIN_ACTIVITY_VIEW_TYPE));
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", "+447700900906");
        body.addProperty("password", "newsecret");
        assertEquals(200, Backend.call("POST", "/auth/token/phone", null, body).get("_status").getAsInt());
    }

    @Test
    public void resetByPhoneRefusesAnUnknownNumberAndAWrongCode() throws Exception {
        Backend.person("+447700900907", "secret12", "careless9");
        // IS_PHONE marks the extra as a phone number; this one, written with a space after the
        // prefix, has no account.
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra(LoginActivity.FIELD_TO_RESET_ADDRESS, "+44 7700900999").putExtra(LoginActivity.IS_PHONE, true));
        Device.runUntil(() -> ((Spinner) reset.findViewById(R.id.spinner_country_code)).getCount() > 1, 5000);
        click(reset, R.id.next_button);
        // The server's refusal shows as a toast, not a dialog.
        assertTrue(Device.runUntil(() -> reset.getString(R.string.account_not_exist).equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(reset, R.id.edit_phone, "7700900907");
        click(reset, R.id.next_button);
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, next());
        // A code sure to be wrong: 0000, unless the sent code is 0000, in which case 1111.
        type(newPassword, R.id.verification_code_edit, "0000".equals(DeviceApplication.server().lastSmsCode("+447700900907")) ? "1111" : "0000");
        type(newPassword, R.id.password_edit, "newsecret");
        click(newPassword, R.id.confirm_button);
        assertTrue(Device.runUntil(() -> newPassword.getString(R.string.verification_code_error).equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The right code, and the person leaves before the answer comes: the new password holds all the same.
        type(newPassword, R.id.verification_code_edit, DeviceApplication.server().lastSmsCode("+447700900907"));
        // The click is made without idling the looper, so the request is still in flight when the
        // screen goes away.
        newPassword.findViewById(R.id.confirm_button).performClick();
        // The last controller in the list is this new-password screen, the newest opened; it is
        // destroyed before the answer is handled.
        mScreens.remove(mScreens.size() - 1).pause().stop().destroy();
        // The success toast must still appear after the screen is gone, and the server must accept
        // the new password.
        assertTrue(Device.runUntil(() -> "Reset password sucessfull".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", "+447700900907");
        body.addProperty("password", "newsecret");
        assertEquals(200, Backend.call("POST", "/auth/token/phone", null, body).get("_status").getAsInt());
    }

    /**
     * Title of the latest dialog as a string, or null when none has been shown; the cast expects
     * that dialog to be an AlertDialog.
     */
    private static String dialogTitle() {
        return ShadowDialog.getLatestDialog() == null ? null : String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    /**
     * Linear search of the spinner's CountryCode items by prefix; returns -1 when no item has it.
     */
    private static int countryIndex(Spinner countries, String prefix) {
        for (int i = 0; i < countries.getCount(); i++) {
            if (((CountryCode) countries.getItemAtPosition(i)).getPrefixNumber().equals(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /** An SMS as the phone network delivers it (one part, UCS-2 text). */
    private static void sms(String text) throws Exception {
        // The text goes in as UTF-16 big-endian bytes; the fixed bytes ahead of it end with the
        // body length held in one byte, so the text must stay under 128 characters, e.g. 30
        // characters give 60 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x32, 0x10, 0x12, 0x21, 0x43, 0x65, 0, (byte) body.length});
        pdu.write(body);
        // The message is broadcast the way received SMS arrive, as a pdus array in the 3gpp
        // format; idling then lets the app's receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Opens the register screen straight at profile set-up, fills username, display name and the
     * girl button, and taps next without waiting, so callers await the outcome themselves.
     */
    private RegisterActivity setUpProfile(String username) {
        RegisterActivity register = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra(RegisterActivity.INTENT_DATA, RegisterActivity.INTENT_PROFILE));
        type(register, R.id.etUsername, username);
        type(register, R.id.etDisplayName, "New Bie");
        click(register, R.id.rbGirl);
        click(register, R.id.btnNext);
        return register;
    }

    /** The person answers the contacts permission dialog. */
    private static void allowContacts(RegisterActivity register, int answer) throws Exception {
        // The answer can only be given once the activity has asked, so the test waits for the
        // request first.
        assertTrue(Device.runUntil(() -> Shadows.shadowOf(register).getLastRequestedPermission() != null, 5000));
        // A grant is also recorded on the application so later permission checks pass; a denial
        // leaves the permission ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // The answer is handed straight to the activity's result callback, as the system would
        // after the dialog closes.
        register.onRequestPermissionsResult(8, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{answer});
    }

    /** A phone account, registered and verified but with no profile yet, logged in as the app's login does. */
    private static void phoneAccountLoggedIn(String phone) throws Exception {
        // One body object is reused: the code added after registration rides along on the verify
        // and token calls, next to the phone and password already in it.
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("password", "secret12");
        Backend.call("POST", "/auth/register/phone", null, body);
        body.addProperty("code", DeviceApplication.server().lastSmsCode(phone));
        Backend.call("POST", "/v1/verification/phone/verify", null, body);
        RestRequestHelper.parseLoginForTokenResponse(Backend.call("POST", "/auth/token/phone", null, body).toString());
        // After the tokens are parsed, the profile type and the logged-in flag are set directly in
        // the preferences.
        LokoPrefs.setProfileType("standard_account");
        LokoPrefs.setLoggedIn(true);
    }

    /**
     * The password matches the one logInBusiness types, so accounts made here can be logged into
     * from the screens.
     */
    private static JsonObject businessLogin(String email) {
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", "secret12");
        return login;
    }

    /** A confirmed business account; returns its login (e-mail and password). */
    private static JsonObject businessAccount(String email) throws Exception {
        JsonObject registration = new JsonObject();
        registration.add("registration", businessLogin(email));
        Backend.call("POST", "/auth/register/business", null, registration);
        // Confirming with the token from the latest mail makes the account usable; a fresh login
        // object is returned, not the one sent inside the registration.
        Backend.call("POST", "/v1/account/confirm?confirmation_token=" + DeviceApplication.server().lastMailToken(email), null, null);
        return businessLogin(email);
    }

    /** A confirmed business account with no profile yet, logged in as the app's login does. */
    private static void businessAccountLoggedIn(String email) throws Exception {
        RestRequestHelper.parseLoginForTokenResponse(Backend.call("POST", "/auth/token", null, businessAccount(email)).toString());
        LokoPrefs.setProfileType("business_account");
        LokoPrefs.setLoggedIn(true);
    }

    /** The device's contacts: one number, the friend's, written the way people store it. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same single row in the phone number column, whatever projection
            // or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Local form with a space, not the +44 form the friend registered with.
            cursor.addRow(new Object[]{"07700 900901"});
            return cursor;
        }

        // Nothing else of the contacts is read.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private static void logInBusiness(LoginActivity login, String email) {
        // The business option switches the login form to e-mail and password before the fields are
        // typed.
        click(login, R.id.layout_business_label);
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password_business_account, "secret12");
        click(login, R.id.button_login_business_account);
    }
}
