/*
 * Runs the sign-up flow in one fragment container. It picks the first screen from the saved state
 * or the launching intent, and it ends by opening either the main activity or the login activity.
 * The request methods called by the fragments (onRegisterClicked, onRegisterPhoneNumberClicked,
 * onVerifyAccountClicked, onFinishedClicked) show a progress dialog and send a REST request. The
 * replies come back as bus events to the onEvent and onEventMainThread handlers, which hide the
 * dialog and choose the next screen. Business sign-up runs register, email confirmation,
 * confirmation link, login, then profile; phone sign-up runs register, code check, login, then
 * profile. A posted profile leads to a contacts fetch, then to the contacts fragment or the main
 * activity.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.broadcast.SMSReceiver;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.event.GetSuggestedFollowersEvent;
import co.uk.raldania.loko.communication.event.PostFetchFriendsEvent;
import co.uk.raldania.loko.communication.rest.CommunicationConstants;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.PostFetchFriendsTask;
import co.uk.raldania.loko.communication.rest.task.PostProfileAvatarTask;
import co.uk.raldania.loko.communication.rest.task.PostUpdateDeviceTokenTask;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.communication.state.GetProfileState;
import co.uk.raldania.loko.communication.state.PostLoginEvent;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.CountryCodes;
import co.uk.raldania.loko.enumeration.TypeResultCodePicture;
import co.uk.raldania.loko.gcm.GcmManager;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.dialog.FieldAlreadyExistDialog;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.fragment.login.ContactsFragment;
import co.uk.raldania.loko.gui.fragment.login.EmailConfirmationFragment;
import co.uk.raldania.loko.gui.fragment.login.ProfileSetUpFragment;
import co.uk.raldania.loko.gui.fragment.login.RegisterBusinessFragment;
import co.uk.raldania.loko.gui.fragment.login.RegisterPhoneNumberFragment;
import co.uk.raldania.loko.gui.interfaces.FieldAlreadyExistsInterface;
import co.uk.raldania.loko.gui.interfaces.LoginActivityInterface;
import co.uk.raldania.loko.gui.interfaces.RegisterActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.CountryCode;
import co.uk.raldania.loko.model.CountryCodeJson;
import co.uk.raldania.loko.model.user.app.SuggestedFollower;
import co.uk.raldania.loko.model.user.app.UserContact;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.facebook.Profile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Register principal activity
 */
public class RegisterActivity extends EventBusActivity implements LoginActivityInterface,
        FieldAlreadyExistsInterface, RegisterActivityInterface {

    /**
     * Key of an int extra read in onCreate. INTENT_PROFILE opens profile set-up at once, and
     * INTENT_FROM_SKIP records a skip and leaves for the main activity. Any other value except the
     * default -1 adds no fragment. createProfile relaunches this activity with INTENT_PROFILE.
     */
    public static final String INTENT_DATA = "intent_data";
    public static final int INTENT_PROFILE = 8001;
    public static final int INTENT_FROM_SKIP = 8002;
    /**
     * Boolean extra read only on a first start whose intent has no data URI and no INTENT_DATA
     * value. True shows phone-number registration and false or absent shows business registration.
     */
    public static final String EXTRA_IS_REGISTRATION_VIA_PHONE = "isRegistartionViaPhone";

    static final String TAG = RegisterActivity.class.getName();

    private static final String TAG_REGISTER_FRAGMENT = "registerData";
    private static final String TAG_REGISTER_PHONE_FRAGMENT = "registerPhoneData";
    /**
     * The email confirmation fragment is also added under this tag, so a lookup by this tag can
     * return either fragment.
     */
    private static final String TAG_PROFILE_FRAGMENT = "setProfile";
    private static final String TAG_FB_FRIENDS_FRAGMENT = "fbFriends";
    /**
     * Bundle keys written in onSaveInstanceState and read back in readFromSaveState; both methods
     * must use the same keys.
     */
    private static final String COUNTRY_CODE_SAVE_STATE = "countryCodeSaveState";
    private static final String REGISTER_VIA_PHONE_SAVE_STATE = "isRefisterViaPhone";

    private boolean mRegister;

    /**
     * Confirmation bool
     */
    public static boolean mConfirmation;

    /**
     * Filled and sorted in setRegisterPhoneNumberFragment before the phone fragment is created, or
     * restored from the saved state, and handed out by getCountryCodes. It stays null on the
     * business path.
     */
    ArrayList<CountryCode> mCountryCodes;

    /**
     * Facebook profile from the "key_fb_profile" intent extra, passed on to the profile fragment;
     * it is null when the extra is absent.
     */
    Profile mProfile;

    /**
     * These fragment references are null while their fragment is not shown. onBackPressed, the
     * registration error handlers and clearFieldIsAlreadyTaken branch on them or dereference them.
     */
    private ProfileSetUpFragment mProfileSetUpFragment;
    private RegisterBusinessFragment mRegisterBusinessFragment;
    RegisterPhoneNumberFragment mRegisterPhoneNumberFragment;
    private ContactsFragment mContactsListFragment;
    /**
     * Both lists start empty in onCreate and are replaced by the fetch-friends and
     * suggested-followers events. showContactFragmentOrGoToMap compares their sizes to choose the
     * next screen.
     */
    private List<UserContact> mContacts;
    private List<SuggestedFollower> mSuggestedFollowersList;

    /**
     * Set only between onResume and onPause, so the SMS receiver is registered only while this
     * activity is in the foreground.
     */
    private SMSReceiver mReceiver;

    /**
     * Chooses whether a taken field is cleared in the phone fragment or in the business fragment,
     * and survives recreation through the saved state.
     */
    private boolean isRegistrationViaPhone;

    /**
     * Called on creation of activity. Restores the saved state or reads the intent extras and sets the fragments
     *
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(2130968594,
                2130968595);

        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        // Both lists are created before any event can arrive, so the size checks in
        // showContactFragmentOrGoToMap never meet null on a fresh start.
        mContacts = new ArrayList<>();
        mSuggestedFollowersList = new ArrayList<>();
        GcmManager gcmManager = new GcmManager(this);
        // Messaging starts on every creation. The LOGGED_IN handler later sends the registration
        // id stored in preferences to the server.
        gcmManager.startGoogleCloudMessaging();
        mRegister = false;
        // Re-binds the profile and business fragments that the fragment manager restored after a
        // recreate, so back handling and the event handlers act on those instances. On a first
        // start it finds none.
        setDialogFragments();
        if (savedInstanceState != null) {
            // On a recreate no new fragment is added, because the fragment manager restores them
            // itself; only the fields are re-bound here.
            readFromSaveState(savedInstanceState);
            readFragmentsFromSaveState(getSupportFragmentManager().getFragments());
        } else if (intent != null) {
            Uri uri = intent.getData();
            if (intent.hasExtra("key_fb_profile")) {
                // Read before the branches below so that any profile fragment they create receives
                // the Facebook profile.
                mProfile = intent.getExtras().getParcelable("key_fb_profile");
            }
            if (uri != null) {
                // A data URI (the confirmation link) opens profile set-up at once. The onNewIntent
                // call at the end then handles the link itself. If that leads to a login, the
                // LOGGED_IN handler's setProfileFragment call does nothing, because the fragment
                // already exists.
                setProfileFragment(mProfile);
            }
            // For example, an INTENT_DATA of 8001 (INTENT_PROFILE) opens the profile step, and
            // 8002 (INTENT_FROM_SKIP) marks the skip and leaves for the main activity.
            if (intent.getIntExtra(INTENT_DATA, -1) != -1) {
                if (intent.getIntExtra(INTENT_DATA, -1) == INTENT_PROFILE) {
                    setProfileFragment(mProfile);
                } else if (intent.getIntExtra(INTENT_DATA, -1) == INTENT_FROM_SKIP) {
                    LokoPrefs.setIsSkiped(true, this);
                    NewActivityHelper.startLokoActivity(this, false, false);
                    // finish() does not return, so the onNewIntent call below still runs for this
                    // intent.
                    finish();
                }
            } else if (savedInstanceState == null && uri == null){
                // Read from the intent only on first creation without a data URI; after a recreate
                // the flag comes from the saved state in readFromSaveState.
                isRegistrationViaPhone = intent.getBooleanExtra(EXTRA_IS_REGISTRATION_VIA_PHONE, false);
                if (isRegistrationViaPhone) {
                    setRegisterPhoneNumberFragment();
                } else {
                    setRegisterBusinessFragment();
                }
            }
            // Android calls onNewIntent only when an intent is re-delivered to a running instance.
            // Calling it here also handles a confirmation link that started this activity.
            onNewIntent(intent);
        }
    }

    private void setDialogFragments(){
        // getFragments() can return null when no fragments have been added, hence the check. If
        // several fragments match one type, the last one in the list wins.
        if(getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ProfileSetUpFragment) {
                    mProfileSetUpFragment = (ProfileSetUpFragment) fragment;
                } else if (fragment instanceof RegisterBusinessFragment) {
                    mRegisterBusinessFragment = (RegisterBusinessFragment) fragment;
                }
            }
        }
    }

    /**
     * Read from save state
     */
    private void readFromSaveState(Bundle savedInstanceState)
    {
        // Guarded so that a bundle without the key leaves mCountryCodes unchanged.
        if (savedInstanceState.containsKey(COUNTRY_CODE_SAVE_STATE))
        {
            mCountryCodes = Parcels.unwrap(savedInstanceState.getParcelable(COUNTRY_CODE_SAVE_STATE));
        }
        isRegistrationViaPhone = savedInstanceState.getBoolean(REGISTER_VIA_PHONE_SAVE_STATE, false);
    }

    @Override
    public void onBackPressed() {
        // In business registration, back first leaves the company-details part of the form and
        // only then closes the activity. If the profile fragment is present without a business
        // fragment, back is ignored, which keeps the user on profile set-up. In any other case the
        // default back handling runs.
        if (mRegisterBusinessFragment != null) {
            if (mRegisterBusinessFragment.areCompanyDetailsDisplayed()) {
                mRegisterBusinessFragment.backFromCompanyDetails();
            } else {
                super.onBackPressed();
            }
        } else if (mProfileSetUpFragment == null) {
            super.onBackPressed();
        }
    }

    /**
     * Called on new intent. Check if it is the account confirmation link
     *  @param intent intents
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Only an exact match of the whole URI string with the confirmation constant is handled;
        // any other URI is ignored. mConfirmation is true only once this process has shown the
        // email-confirmation step. In that case the business account logs in; otherwise the login
        // activity opens.
        if (intent.getData() != null) {
            if (intent.getData().toString().equals(CommunicationConstants.HOST_WITH_API_CONFIRMATION)) {
                if (mConfirmation) {
                    login(AccountType.BUSINESS_ACCOUNT);
                } else {
                    startLoginActivity();
                }
            }
        }
    }

    /**
     * Handle the result of posting the profile
     */
    public void onEventMainThread(@NonNull PostProfileState postProfileState) {
        Logger.logError(TAG, postProfileState.toString());
        switch (postProfileState) {
            case OK:
                // The progress dialog stays up through these two calls. It is hidden by the
                // contacts fetch result or by showContactFragmentOrGoToMap.
                setProfileFinished();
                downloadContactsIfNeeded();
                break;
            case ERROR_INVALID_PARAMETER:
                hideProgressDialog();
                break;
            case OTHER_ERROR:
                hideProgressDialog();
                MessageDialogHelper.showSaveProfileErrorDialog(this);
                break;
            case USERNAME_IS_TAKEN:
                hideProgressDialog();
                if (mProfileSetUpFragment != null)
                    mProfileSetUpFragment.usernameIsTaken();
                break;
        }
    }

    /**
     * Manage account based on type
     */
    private void manageAccount() {
        // The provider is stored as "facebook" when the profile type is Facebook or the provider
        // is already "facebook". Both cases then go to the main activity.
        if (AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) == AccountType.FACEBOOK_ACCOUNT || "facebook"
                .equals(LokoPrefs.getProviderType())) {
            LokoPrefs.setProviderType("facebook");
        }
        hideProgressDialog();
        NewActivityHelper.startLokoActivity(this, false, false);
        finish();

    }

    /**
     * Starts register businessFragment
     */
    private void setRegisterBusinessFragment() {
        // Replaced without a back stack entry, so back from this form closes the activity, unless
        // onBackPressed first steps out of the company details.
        mRegisterBusinessFragment = new RegisterBusinessFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mRegisterBusinessFragment, TAG_REGISTER_FRAGMENT)
                .commit();
        mRegister = true;
    }

    private void setRegisterPhoneNumberFragment() {
        // The fragment is created only in the reply callback, so the container stays empty until
        // the country code request finishes. If the request fails, the list holds one entry for
        // the device's country, with its dialing code prefixed by "+", so a code of 44 becomes
        // "+44".
        RestRequestHelper.doRequest().getCountryCode(new Callback<CountryCodeJson[]>() {
            @Override
            public void success(CountryCodeJson[] countryCodes, Response response) {
                mCountryCodes = new ArrayList<>();

                for (CountryCodeJson code : countryCodes)
                {
                    mCountryCodes.add(new CountryCode(code));
                }

                // Sorts with CountryCode's own compareTo, so CountryCode must implement
                // Comparable.
                Collections.sort(mCountryCodes);

                mRegisterPhoneNumberFragment = new RegisterPhoneNumberFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mRegisterPhoneNumberFragment, TAG_REGISTER_PHONE_FRAGMENT)
                        .commit();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mCountryCodes = new ArrayList<CountryCode>() {{
                    add(new CountryCode(Utils.getCountryID(), "+" + String.valueOf(CountryCodes.getCountryAreaCodeByCountryCode(Utils.getCountryID()))));
                }};
                Collections.sort(mCountryCodes);

                mRegisterPhoneNumberFragment = new RegisterPhoneNumberFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mRegisterPhoneNumberFragment, TAG_REGISTER_PHONE_FRAGMENT)
                        .commit();
            }
        });
    }

    /**
     * Serves the list to the phone fragment. Because that fragment is created only after
     * mCountryCodes is set, or after it is restored, the list is filled by the time the fragment
     * exists.
     */
    @Override
    public ArrayList<CountryCode> getCountryCodes()
    {
        return mCountryCodes;
    }

    /**
     * Starts email confirmation fragment
     */
    private void setEmailConfirmationFragment() {
        // Added with a back stack entry and slide animations. Setting mConfirmation afterwards
        // lets a confirmation link opened later in this process log in directly.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right_in, R.anim.slide_to_left_out,
                        R.anim.slide_from_right_in,
                        R.anim.slide_to_left_out)
                .replace(R.id.fragment_container, new EmailConfirmationFragment(), TAG_PROFILE_FRAGMENT)
                .addToBackStack(null)
                .commit();
        mConfirmation = true;
    }


    /**
     * Login with given account
     */
    private void login(AccountType account) {
        // The server reply comes back as a PostLoginEvent, which is handled below.
        RestRequestHelper.doRequest().postLoginForToken(account);
    }


    /**
     * Login with facebook
     */
    private void loginViaFacebook() {
        RestRequestHelper.doRequest().postLoginForToken(AccountType.FACEBOOK_ACCOUNT);
    }

    /**
     * Set profile fragment with params
     */
    private void setProfileFragment(Profile profile) {
        // The null check makes repeat calls do nothing once the fragment exists. The fragment gets
        // an empty bundle when no Facebook profile is known, and otherwise reads the profile under
        // "key_fb_profile".
        if (mProfileSetUpFragment == null) {
            Bundle bundle = new Bundle();
            if (profile != null) {
                bundle.putParcelable("key_fb_profile", profile);
            }
            mProfileSetUpFragment = new ProfileSetUpFragment();
            mProfileSetUpFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_from_right_in, R.anim.slide_to_left_out, R.anim.slide_from_right_in,
                            R.anim.slide_to_left_out)
                    .replace(R.id.fragment_container, mProfileSetUpFragment, TAG_PROFILE_FRAGMENT)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Starts contactsFragment
     */
    private void setContactsFragment() {
        // Replaces the current screen without a back stack entry. The lists it relies on are
        // exposed by getContactsList and getSuggestedFollowersList.
        mContactsListFragment = new ContactsFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right_in, R.anim.slide_to_left_out, R.anim.slide_from_right_in,
                        R.anim.slide_to_left_out)
                .replace(R.id.fragment_container, mContactsListFragment, TAG_FB_FRIENDS_FRAGMENT)
                .commit();
    }

    /**
     * Hide progress dialog
     */
    private void hideProgressDialog() {
        // Finds the dialog by the same "progress_dialog" tag that showProgressDialog uses. When no
        // dialog is attached it does nothing, so the handlers can call it freely.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
            progressDialogFragment.dismiss();
        }
    }

    /**
     * Show progress dialog
     * @param message dialog message
     */
    private void showProgressDialog(String message) {
        // Each call creates a new dialog under the shared tag; hideProgressDialog dismisses the
        // one found by that tag.
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(message);
        progressDialogFragment.show(getSupportFragmentManager(), "progress_dialog");
    }


    /**
     * Event getResponse method
     *
     * @param event loginEvent
     */
    public void onEventMainThread(@NonNull PostLoginEvent event) {
        Logger.logError(TAG, event.toString());
        switch (event.getPostLoginState()) {
            case LOGGED_IN:
                Logger.logInfo(TAG, "Login: successful");
                hideProgressDialog();
                // Opens profile set-up before the preferences change and the device token upload.
                // Only then is the user marked as logged in.
                setProfileFragment(mProfile);
                LokoPrefs.setLoggedIn(true);
                // Sends the messaging registration id stored in preferences, so that this device
                // is tied to the newly logged-in account.
                new PostUpdateDeviceTokenTask(LokoPrefs.getGoogleCloudMessagingRegistrationId()).execute();
                break;
            case AUTHENTICATION_FAILED:
                Logger.logError(TAG, "Login: authentication failed");
                hideProgressDialog();
                MessageDialogHelper.showLoginDialogAuthenticationFailed(this, AccountType.FACEBOOK_ACCOUNT);
                break;

            case OTHER_ERROR:
                Logger.logError(TAG, "Login: unknown error");
                hideProgressDialog();
                MessageDialogHelper.showLoginDialogError(this);
                break;
        }
    }


    /**
     * Event getResponse method
     *
     * @param event registrationEvent
     */
    public void onEventMainThread(@NonNull PostRegistrationState event) {
        Logger.logError(TAG, event.toString());
        switch (event) {
            case REGISTERED:
                Logger.logInfo(TAG, "Facebook registration: successful");
                // The progress dialog is left up here, because the Facebook login's PostLoginEvent
                // handler hides it.
                loginViaFacebook();
                break;
            case REGISTERED_BUSINESS:
                hideProgressDialog();
                setEmailConfirmationFragment();
                break;
            case CONFIRMED:
                Logger.logInfo(TAG, "Registration: successful");
                // The account is marked as registered before the business login, whose LOGGED_IN
                // result then opens profile set-up.
                LokoPrefs.setRegisteredAccountFinished();
                login(AccountType.BUSINESS_ACCOUNT);
                break;
            case EMAIL_ALREADY_TAKEN:
                Logger.logError(TAG, "Registration: email already taken");
                hideProgressDialog();
                // Reads the email from mRegisterBusinessFragment, which is set when this reply
                // follows the business form. The last argument is false here and true in the phone
                // case below.
                FieldAlreadyExistDialog dialogFieldEmail = FieldAlreadyExistDialog.newInstance(ContextCompat.getColor(LokoApplication.getInstance(), R.color.red), mRegisterBusinessFragment.getEmail(), false);
                dialogFieldEmail.show(getSupportFragmentManager(), "Field_Already_Exists");
                break;
            case PASSWORD_TO_SHORT:
                Logger.logError(TAG, "Registration: password to short");
                hideProgressDialog();
                MessageDialogHelper.showRegistrationDialogPasswordTooShort(this);
                break;
            case WRONG_EMAIL_FORMAT:
                Logger.logError(TAG, "Registration: wrong email format");
                hideProgressDialog();
                MessageDialogHelper.showRegistrationWrongEmailFormatError(this);
                break;
            case OTHER_ERROR:
                Logger.logError(TAG, "Registration: unknown error");
                hideProgressDialog();
                MessageDialogHelper.showRegistrationDialogError(this);
                break;
            case PHONE_ALREADY_TAKEN:
                Logger.logError(TAG, "Registration: phone already taken");
                hideProgressDialog();
                // Reads the number from mRegisterPhoneNumberFragment, which is set when this reply
                // follows the phone form.
                FieldAlreadyExistDialog dialogFieldPhone = FieldAlreadyExistDialog.newInstance(ContextCompat.getColor(LokoApplication.getInstance(), R.color.red), mRegisterPhoneNumberFragment.getPhone(), true);
                dialogFieldPhone.show(getSupportFragmentManager(), "Field_Already_Exists");
                break;
            case SERVER_ERROR:
                Logger.logError(TAG, "Registration: server error");
                hideProgressDialog();
                Utils.checkIfIsServerErrorAndShowSpimlpePopUp(this);
                break;
            case NOT_ACCEPTABLE_PHONE:
                Logger.logError(TAG, "Registration: not acceptable phone");
                hideProgressDialog();
                MessageDialogHelper.showNotAcceptablePhoneNumberDialog(this);
                break;
            case REGISTER_PHONE_NUMBER:
                Logger.logError(TAG, "Registration: successful via phone number");
                hideProgressDialog();
                // The phone fragment switches to code entry; the code it collects comes back
                // through onVerifyAccountClicked.
                mRegisterPhoneNumberFragment.showVerificationView();
                break;
            case VERIFY_ACCOUNT_CODE:
                Logger.logError(TAG, "Registration: verified code -> set profile");
                hideProgressDialog();
                LokoPrefs.setRegisteredAccountFinished();
                // After a code check the phone account logs in as a standard account.
                // ALREADY_VERIFIED_ACCOUNT below takes the same path after its toast.
                login(AccountType.STANDARD_ACCOUNT);
                break;
            case INVALID_CODE:
                Logger.logError(TAG, "Registration: invalid code");
                hideProgressDialog();
                MessageDialogHelper.showInvalidCodeDialogError(this);
                break;
            case ALREADY_VERIFIED_ACCOUNT:
                Logger.logError(TAG, "Registration: already Verified code");
                hideProgressDialog();
                Toast.makeText(this, getString(R.string.already_verified_account_error_label), Toast.LENGTH_SHORT).show();
                LokoPrefs.setRegisteredAccountFinished();
                login(AccountType.STANDARD_ACCOUNT);
                break;

        }
    }

    /**
     * Walks the restored fragments from last to first and stops at the first phone registration
     * fragment, re-binding mRegisterPhoneNumberFragment after a recreate.
     */
    public void readFragmentsFromSaveState(List<Fragment> fragments) {
        if (fragments != null) {
            for (int index = fragments.size() - 1; index >= 0; index--) {
                if (setFragment(fragments.get(index))) {
                    break;
                }
            }
        }
    }

    /**
     * Returns true only for a phone registration fragment. Other types are left to
     * setDialogFragments.
     */
    private boolean setFragment(Fragment fragment) {
        boolean isSet = false;

        if (fragment instanceof RegisterPhoneNumberFragment)
        {
            mRegisterPhoneNumberFragment = (RegisterPhoneNumberFragment) fragment;
            isSet = true;
        }

        return isSet;
    }

    private void postProfilePhoto() {
        // The avatar task runs on every call. The file upload below runs only when a picture URI
        // is stored, and sends that file as JPEG.
        new PostProfileAvatarTask().execute();
        if (LokoPrefs.getProfilePictureUri() != null) {
            File picture = ImageUtils.createNewFile(LokoPrefs.getProfilePictureUri());
            TypedFile avatarPhoto = new TypedFile("image/jpeg", picture);
            // The upload reply is only logged; a failure does not stop registration.
            RestRequestHelper.doRequest().postProfilePhoto(avatarPhoto, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Logger.logInfo(TAG, "Photo has been added");
                }

                @Override
                public void failure(RetrofitError error) {
                    Logger.logInfo(TAG, "Photo has not been added due to an error");
                }
            });
        }
    }

    /**
     * Sets the finished and completed flags without waiting for the asynchronous photo upload. A
     * referral request is sent only when a referring user id is stored.
     */
    public void setProfileFinished() {
        LokoPrefs.setRegisteredProfileFinished(true);
        postProfilePhoto();
        LokoPrefs.setRegisteredCompleted(true);
        if (LokoPrefs.getReferredByUserId() != null){
            RestRequestHelper.doRequest().postReferralUserAfterDownloadFromGooglePlay();
        }
    }

    /**
     * Clear the field that is already taken
     */
    @Override
    public void clearFieldIsAlreadyTaken() {
        // Needs the matching fragment to be set: the phone fragment when isRegistrationViaPhone is
        // true, the business fragment otherwise.
        if (isRegistrationViaPhone) {
            mRegisterPhoneNumberFragment.clearPhoneNumberField();
        } else {
            mRegisterBusinessFragment.clearEmailIsAlreadyTaken();
        }
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Cleared so that a confirmation link handled later in this process goes to the login
        // activity instead of logging in directly.
        mConfirmation = false;
        startActivity(intent);
        finish();
    }

    /**
     * Start loko activity
     */
    public void startLokoActivity() {
        // Reached from showContactFragmentOrGoToMap when there are neither contacts nor suggested
        // followers to show.
        NewActivityHelper.startLokoActivity(this, false, true);
        finish();
    }

    /**
     * Called when any profile fragment with different fragment parameter is clicked
     *
     * @param finished indicate which button was clicked and which fragment should start
     */
    @Override
    public void onFinishedClicked(boolean finished) {
        // The skip flag follows the argument. True marks the user as logged in and registered and
        // opens the main activity. False posts the profile behind a progress dialog, and the reply
        // arrives as a PostProfileState.
        LokoPrefs.setIsSkiped(finished, this);
        if (finished) {
            LokoPrefs.setLoggedIn(true);
            LokoPrefs.setRegisteredCompleted(true);
            NewActivityHelper.startLokoActivity(this, false, false);
            finish();
        } else {
            showProgressDialog(getString(R.string.loading_label));
            postProfile();
        }
    }

    private void postProfile() {
        // The reply comes back as PostProfileState. OK leads on to setProfileFinished and the
        // contacts fetch.
        RestRequestHelper.doRequest().postProfileFirstTime(true);
    }

    /**
     * Facebook accounts fetch friends only when a Facebook token is stored. Standard accounts
     * fetch phone contacts only when requestPermissionIfNeeded returns false. Otherwise the fetch
     * happens later in onRequestPermissionsResult under request code 8, which must match the code
     * passed here. Business accounts fetch nothing and go on at once.
     */
    private void downloadContactsIfNeeded() {
        // If is Facebook get Facebook contact list
        if (AccountType.getMyAccountType() == AccountType.FACEBOOK_ACCOUNT
                && LokoPrefs.getFacebookToken() != null) {
            // The Facebook case sends no local list; the result arrives as a PostFetchFriendsEvent
            // and is handled in onEvent.
            new PostFetchFriendsTask().execute();
        }
        //If is Standard get user name and phone from contacts
        else if (AccountType.getMyAccountType() == AccountType.STANDARD_ACCOUNT && !Utils.requestPermissionIfNeeded(this,
                Manifest.permission.READ_CONTACTS, R.string.permission_contacts_rationale,
                8)) {
            // Reached only when the contacts permission is already granted. The device contacts
            // are read here and sent with the task.
            new PostFetchFriendsTask(Utils.getContactList(getContentResolver())).execute();
        }
        // A business account, or a Facebook account without a token, has no friends to fetch and goes straight on.
        else if (AccountType.getMyAccountType() == AccountType.BUSINESS_ACCOUNT
                || AccountType.getMyAccountType() == AccountType.FACEBOOK_ACCOUNT) {
            showContactFragmentOrGoToMap();
        }
    }

    @Override
    public void onRegisterPhoneNumberClicked(String firstName, String phoneNumber, String address) throws UnsupportedEncodingException
    {
        showProgressDialog(getString(R.string.loading_register));
        // The result comes back as a PostRegistrationState: REGISTER_PHONE_NUMBER on success, or
        // an error state such as PHONE_ALREADY_TAKEN or NOT_ACCEPTABLE_PHONE.
        RestRequestHelper.doRequest().postRegisterPhoneNumber(firstName, phoneNumber, address);
    }

    @Override
    public void onVerifyAccountClicked(String code) throws UnsupportedEncodingException
    {
        showProgressDialog(getString(R.string.verifying_phone_number));
        // The result comes back as VERIFY_ACCOUNT_CODE, INVALID_CODE or ALREADY_VERIFIED_ACCOUNT,
        // handled in the registration handler.
        RestRequestHelper.doRequest().postVerifyCode(code);
    }

    @Override
    public void onRegisterClicked(String name, String sector, String companyName, String zipCode, String email, String phone, String password) throws UnsupportedEncodingException {
        showProgressDialog(getString(R.string.loading_register));
        // The result comes back as REGISTERED_BUSINESS, which shows email confirmation, or as an
        // error state such as EMAIL_ALREADY_TAKEN.
        RestRequestHelper.doRequest().postRegisterBusiness(name, sector, companyName, zipCode, email, phone, password);
    }

    /**
     * Start login activity when the token could not be refreshed
     */
    public void onEvent(@NonNull ActionTaskErrorEvent event) {
        // Only a failed token refresh is handled. It shows a toast through the application context
        // and sends the user back to the login activity.
        if (event.getActionErrorState() == ActionErrorState.ERROR_REFRESH_TOKEN) {
            Toast.makeText(LokoApplication.getInstance(), getString(R.string.error_token), Toast.LENGTH_LONG)
                    .show();
            startLoginActivity();
        }
    }

    public void onEventMainThread(@NonNull GetProfileState result) {
        switch (result)
        {
            case OK:
                // OK marks registration complete and leaves for the main activity through
                // manageAccount. ERROR keeps the user on the current screen with a toast.
                LokoPrefs.setRegisteredCompleted(true);
                Logger.logInfo(TAG, "User has profile");
                manageAccount();
                break;
            case ERROR:
                hideProgressDialog();
                Toast.makeText(this, getString(R.string.error_get_profile), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void createProfile() {
        Logger.logInfo(TAG, "User doesn't have a profile, ddd create new profile");
        hideProgressDialog();
        // Opens a new instance of this activity on the profile step and closes this one. No
        // Facebook profile extra is added, so the new profile fragment gets an empty bundle.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(INTENT_DATA, INTENT_PROFILE);
        startActivity(intent);
        finish();
    }

    /**
     * @return contacts list
     */
    public List<UserContact> getContactsList() {
        return mContacts;
    }

    public List<SuggestedFollower> getSuggestedFollowersList() {
        return mSuggestedFollowersList;
    }

    /**
     * Pass the activity result on to the profile set up fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so that the profile fragment also sees results of requests
        // started by the activity itself, such as the camera capture launched in
        // onRequestPermissionsResult.
        if (mProfileSetUpFragment != null) {
            mProfileSetUpFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 opens the camera, code 8 must match the contacts request in
        // downloadContactsIfNeeded, and code 6 calls the profile fragment's profilePicture. Other
        // codes are ignored. An empty grantResults array counts as a denial.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Open the camera
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // The catch keeps a failed start, such as having no app that can capture
                        // images, from ending the activity; the failure is only printed.
                        startActivityForResult(intent, TypeResultCodePicture.CAMERA.getRequestCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permisssion_camera_request_denied), Toast.LENGTH_LONG).show();
                }
                break;
            case 8:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Read the contacts now that the permission is granted
                    new PostFetchFriendsTask(Utils.getContactList(getContentResolver())).execute();
                } else {
                    Toast.makeText(this, getString(R.string.permisssion_camera_request_denied), Toast.LENGTH_LONG).show();
                    // Without the contacts, registration goes on to the suggested followers or the map.
                    showContactFragmentOrGoToMap();
                }
                break;
            case 6:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if(mProfileSetUpFragment != null) {
                            mProfileSetUpFragment.profilePicture();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permisssion_camera_request_denied), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    public void onEvent(PostFetchFriendsEvent event) {
        // The dialog is hidden on both outcomes, and the next screen is chosen after the switch
        // either way.
        hideProgressDialog();
        switch (event.getState()) {
            case OK:
                // Facebook friends win when there are any; otherwise the phone contacts are used.
                // For example, 0 friends and 12 phone contacts leave mContacts with the 12
                // contacts. On ERROR the earlier list is kept.
                mContacts = !event.getResponse().getFbFriends().isEmpty() ?
                        event.getResponse().getFbFriends() :
                        event.getResponse().getPhoneContacts();
                Logger.logInfo("PostFetchFriendsEvent", mContacts.size() + " ");
                break;
            case ERROR:
                Logger.logError(TAG, "ERROR PostFetchFriendsEvent");
                break;
        }
        showContactFragmentOrGoToMap();
    }

    private void showContactFragmentOrGoToMap() {
        hideProgressDialog();
        // The main activity opens only when both lists are empty; otherwise the contacts fragment
        // is shown. For example, 0 contacts and 3 suggested followers still show the contacts
        // fragment.
        if (mContacts.size() <= 0 && mSuggestedFollowersList.size() <= 0) {
            startLokoActivity();
        } else {
            setContactsFragment();
        }
    }

    public void onEvent(GetSuggestedFollowersEvent event) {
        // Only stores the list and never changes the screen. A list that arrives after
        // showContactFragmentOrGoToMap has run does not affect that choice.
        switch (event.getGetSuggestedFollowersState()){
            case OK:
                mSuggestedFollowersList = event.getmSuggestedFollowers();
                Logger.logInfo(TAG + "GetSuggestedFollowersEvent", mSuggestedFollowersList.size() + " ");
                break;
            case ERROR:
                Logger.logError(TAG, "ERROR GetSuggestedFollowersEvent");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Written on every save so that readFromSaveState can restore the country list and the
        // registration path after a recreate.
        outState.putParcelable(COUNTRY_CODE_SAVE_STATE, Parcels.wrap(mCountryCodes));
        outState.putBoolean(REGISTER_VIA_PHONE_SAVE_STATE, isRegistrationViaPhone);
    }

    @Override
    public void onNextClicked()
    {
        // Acts like choosing not to skip: the skip flag is cleared and the profile is posted
        // behind a progress dialog.
        onFinishedClicked(false);
    }

    private void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        // Listens for incoming SMS broadcasts and hands them to SMSReceiver, and this two-argument
        // call goes to the framework's registerReceiver rather than the private method of the same
        // name.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");

        mReceiver = new SMSReceiver();
        registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver()
    {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so a
        // null receiver is skipped. The field is cleared either way, so the next onResume
        // registers a fresh receiver.
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
        }

        mReceiver = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with onPause, so the receiver is registered only while the activity is in the
        // foreground.
        registerReceiver();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        unregisterReceiver();
    }
}
