/*
 * Login screen that switches between a Facebook/choice panel, a phone-number form and a business
 * e-mail form, and drives the login round trip. The mode lives in mLoginActivityViewType: it is
 * read from the intent, overridden by saved state, changed by the label clicks and applied to the
 * views by setProperView. Login actions store credentials in LokoPrefs and ask RestRequestHelper
 * for a token. Outcomes come back as events to the onEventMainThread handlers, where a successful
 * login fetches the profile and then opens the main screen through manageAccount, or opens
 * RegisterActivity once createProfile is called. Country codes for the phone form are fetched
 * asynchronously and, in phone mode, kept across recreation in the saved-state bundle.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.arrayAdapter.CountryCodeArrayAdapter;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.PostUpdateDeviceTokenTask;
import co.uk.raldania.loko.communication.state.GetProfileState;
import co.uk.raldania.loko.communication.state.PostLoginEvent;
import co.uk.raldania.loko.communication.state.PostNewConfirmationTokenState;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.CountryCodes;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gcm.GcmManager;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.NotConfirmedAccountDialog;
import co.uk.raldania.loko.gui.interfaces.LoginActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.CountryCode;
import co.uk.raldania.loko.model.CountryCodeJson;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends EventBusActivity implements LoginActivityInterface {

    public static final int PROFILE_PHOTO_SIZE = 700;
    /**
     * Used both as the intent extra that picks the starting mode and as the saved-state key for
     * the current mode.
     */
    public static final String LOGIN_ACTIVITY_VIEW_TYPE = "login_activity_view_type";
    static final String TAG = LoginActivity.class.getName();
    public static final String ARG_FB_PROFILE = "key_fb_profile";
    public static final String FIELD_TO_RESET_ADDRESS = "email_address";
    public static final String IS_PHONE = "isPhone";
    /**
     * Saved spinner position, written together with COUNTRY_CODE_SAVE_STATE and only in phone
     * mode.
     */
    private static final String PREFIX_SAVE_STATE = "prefix_save_state";
    private static final String COUNTRY_CODE_SAVE_STATE = "countryCodeSaveState";
    /**
     * Sorted list backing the country-code spinner, so a spinner position is an index into it. It
     * stays null until the fetch callback runs or saved state restores it.
     */
    ArrayList<CountryCode> mCountryCodes;
    @Bind(R.id.loginFacebook)
    LoginButton mFacebookButton;
    @Bind(R.id.title)
    TextView mSubtitleText;
    @Bind(R.id.title_via_phone)
    TextView mLoginViaPhoneNumber;
    @Bind(R.id.layout_facebook)
    LinearLayout mFacebookLoginContainer;
    @Bind(R.id.layout_business_account)
    LinearLayout mBusinessAccountLoginContainer;
    @Bind(R.id.container_login_phone)
    LinearLayout mPhoneLoginContainer;
    @Bind(R.id.layout_business_label)
    TextView mBusinessAccountLabel;
    @Bind(R.id.spinner_country_code)
    Spinner mSpinnerCountryCode;
    @Bind(R.id.edit_email)
    EditTextCancelingError mEmailEdit;
    @Bind(R.id.edit_number)
    EditTextCancelingError mEditPhoneNumber;
    @Bind(R.id.edit_password_business_account)
    EditTextCancelingError mEditPasswordBusiness;
    @Bind(R.id.edit_password_phone_account)
    EditTextCancelingError mEditPasswordPhone;
    /**
     * Facebook profile handed to RegisterActivity; filled either directly in onSuccess or later by
     * the profile tracker.
     */
    Profile mProfile;
    ProfileTracker mProfileTracker;
    /**
     * Set by createProfile so that a Facebook profile arriving afterwards opens the register
     * screen at once; before that the tracker only stores it.
     */
    boolean isNoProfileSet;
    private LoginActivityViewType mLoginActivityViewType;
    private CallbackManager mCallbackManager;
    /**
     * Set true only when a Facebook registration succeeds and cleared on every Facebook-related
     * failure. It picks the analytics login method and enables the profile polling in
     * createProfile.
     */
    boolean mIsFacebookLogin = false;

    /**
     * Returns from the phone or business form to the choice panel and clears all four inputs; the
     * country list and spinner selection are kept.
     */
    private void backToLogin() {
        mLoginActivityViewType = LoginActivityViewType.LOGIN;

        mEmailEdit.setText("");
        mEditPhoneNumber.setText("");
        mEditPasswordBusiness.setText("");
        mEditPasswordPhone.setText("");
        setProperView();
    }

    /**
     * Linear search for an exact prefix string. Null prefix, no list yet or no match all give 0,
     * the first sorted entry. Example: with entries at positions 0 and 1 holding "+1" and "+44",
     * prefix "+44" gives 1 and "+49" gives 0.
     */
    private int getIndexOfCountryCodePrefix(String prefix) {
        if (prefix != null && mCountryCodes != null) {
            for (int i = 0; i < mCountryCodes.size(); i++) {
                if (mCountryCodes.get(i).getPrefixNumber().equals(prefix)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void getProfile() {
        // The activity is passed as the callback target; the result also reaches
        // onEventMainThread(GetProfileState).
        RestRequestHelper.doRequest().getOwnProfile(this);
    }

    private void loginViaFacebook() {
        // Only the account type is passed; the outcome arrives as a PostLoginEvent.
        RestRequestHelper.doRequest().postLoginForToken(AccountType.FACEBOOK_ACCOUNT);
    }

    /**
     * Marks the provider as facebook when either the stored profile type or the stored provider
     * already says so, then hides progress and leaves for the main screen.
     */
    private void manageAccount() {
        if (AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) ==
                AccountType.FACEBOOK_ACCOUNT || "facebook".equals(LokoPrefs.getProviderType())) {
            LokoPrefs.setProviderType("facebook");
        }
        Utils.hideProgressDialog(getSupportFragmentManager());
        startLokoActivity();
    }

    private void prepareEditTextColors() {
        Utils.setColorEditTextColorFilters(mEmailEdit, mEditPhoneNumber, mEditPasswordPhone, mEditPasswordBusiness);
    }

    /**
     * A saved mode replaces the one taken from the intent. The country list is restored only in
     * phone mode, matching onSaveInstanceState; otherwise mCountryCodes stays null and onCreate
     * fetches it again.
     */
    private void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(LOGIN_ACTIVITY_VIEW_TYPE)) {
            mLoginActivityViewType = (LoginActivityViewType) savedInstanceState.getSerializable(LOGIN_ACTIVITY_VIEW_TYPE);
        }

        if (mLoginActivityViewType == LoginActivityViewType.PHONE_LOGIN && savedInstanceState.containsKey(COUNTRY_CODE_SAVE_STATE)) {
            mCountryCodes = Parcels.unwrap(savedInstanceState.getParcelable(COUNTRY_CODE_SAVE_STATE));
            mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(this, mCountryCodes));
            // Position 0 is used when no position was saved.
            mSpinnerCountryCode.setSelection(savedInstanceState.getInt(PREFIX_SAVE_STATE, 0));
        }
    }

    private void setColorEditTextColorFilters(EditTextCancelingError editTextCancelingError) {
        Utils.setColorFilterToEditText(editTextCancelingError);
        Utils.setFocusChangedToEditText(editTextCancelingError);
    }

    /**
     * Built once in onCreate and registered with LoginManager; results are delivered through
     * mCallbackManager from onActivityResult.
     */
    private FacebookCallback<LoginResult> setFacebookCallback() {
        return new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                Logger.logInfo("LoginManager", "onSuccess");
                LokoPrefs.setIsSkiped(false, LoginActivity.this);

                // Right after login the SDK profile may not be loaded yet, so a tracker waits for
                // the first change and then stops itself.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            Logger.logInfo("facebfook-profile", currentProfile.getFirstName());
                            mProfileTracker.stopTracking();
                            mProfile = currentProfile;
                            // The register screen is opened here only if createProfile already
                            // ran; otherwise the stored profile is used later by createProfile.
                            if (isNoProfileSet) {
                                startProfileScreen();
                            }
                        }
                    };
                    mProfileTracker.startTracking();
                } else {
                    mProfile = Profile.getCurrentProfile();
                    if (isNoProfileSet) {
                        startProfileScreen();
                    }
                    Logger.logInfo("facebook-profile", mProfile.getFirstName());
                }

                Utils.savePrefsAndGoNext(TAG, getSupportFragmentManager(), getString(R.string.progress_logging));

                final Bundle params = new Bundle();
                params.putString("fields", "id,name,last_name,link,email,picture");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) try {
                            object.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                request.setParameters(params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Logger.logError("LoginManager", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                // The error toast is shown only when the connectivity check returns true.
                if (Utils.checkInternetConnectionAndShowPopUp(LoginActivity.this)) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                }
                Logger.logError("LoginManager", "onError");
            }
        };
    }

    /**
     * Fills the spinner asynchronously; both callbacks replace mCountryCodes and the adapter, then
     * preselect a prefix and prefill empty fields.
     */
    private void setLoginPhoneNumberView() {
        RestRequestHelper.doRequest().getCountryCode(new Callback<CountryCodeJson[]>() {
            @Override
            public void failure(RetrofitError error) {
                mCountryCodes = new ArrayList<CountryCode>() {
                    {
                        // On failure the list holds a single entry built from the device country
                        // and its area code with a leading "+".
                        add(new CountryCode(Utils.getCountryID(), "+" + CountryCodes.getCountryAreaCodeByCountryCode(Utils.getCountryID())));
                    }
                };
                Collections.sort(mCountryCodes);
                mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(LoginActivity.this, mCountryCodes));
                // With one entry, its own prefix is looked up, so the selection is index 0.
                setValuesFromPrefs(mCountryCodes.get(0).getPrefixNumber());
            }

            @Override
            public void success(CountryCodeJson[] countryCodeJsons, Response response) {
                mCountryCodes = new ArrayList<>();
                for (CountryCodeJson countryCodeJson : countryCodeJsons)
                    mCountryCodes.add(new CountryCode(countryCodeJson));
                Collections.sort(mCountryCodes);
                mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(LoginActivity.this, mCountryCodes));
                // Preselects the prefix saved from the last phone login; a missing or unknown
                // prefix falls back to index 0.
                setValuesFromPrefs(LokoPrefs.getProfilePhoneCountryCodePrefix());
            }
        });
    }

    private void setPreFieldSpinnerCountryCodePrefix(String prefix) {
        mSpinnerCountryCode.setSelection(getIndexOfCountryCodePrefix(prefix));
    }

    /**
     * A missing extra yields null, which is turned into LOGIN.
     */
    private void setProperLoginViewType() {
        mLoginActivityViewType = (LoginActivityViewType) getIntent().getSerializableExtra(LOGIN_ACTIVITY_VIEW_TYPE);

        if (mLoginActivityViewType == null) {
            mLoginActivityViewType = LoginActivityViewType.LOGIN;
        }
    }

    /**
     * For the four modes named here exactly one container is visible: Facebook for LOGIN and
     * REGISTRATION, the phone form for PHONE_LOGIN, the business form for BUSINESS_LOGIN.
     */
    private void setProperView() {
        mFacebookLoginContainer.setVisibility(mLoginActivityViewType == LoginActivityViewType.LOGIN || mLoginActivityViewType == LoginActivityViewType.REGISTRATION ? View.VISIBLE : View.GONE);
        mPhoneLoginContainer.setVisibility(mLoginActivityViewType == LoginActivityViewType.PHONE_LOGIN ? View.VISIBLE : View.GONE);
        mBusinessAccountLoginContainer.setVisibility(mLoginActivityViewType == LoginActivityViewType.BUSINESS_LOGIN ? View.VISIBLE : View.GONE);

        // Registration texts are only applied for REGISTRATION and are not reset when another mode
        // is set.
        if (mLoginActivityViewType == LoginActivityViewType.REGISTRATION) {
            mSubtitleText.setText(getString(R.string.register_title));
            mLoginViaPhoneNumber.setText(getString(R.string.register_phone));
            mFacebookButton.setText(getString(R.string.login_w_facebook));
        }
    }

    /**
     * Business and standard accounts get the authentication-failed dialog for their type. A
     * Facebook account gets the e-mail-taken dialog and loses the Facebook flag. Any other type
     * shows nothing.
     */
    private void showUnauthorizedLoginMessage(PostLoginEvent event) {
        switch (event.getAccountType()) {
            case BUSINESS_ACCOUNT:
                MessageDialogHelper.showLoginDialogAuthenticationFailed(this, event.getAccountType());
                break;
            case STANDARD_ACCOUNT:
                MessageDialogHelper.showLoginDialogAuthenticationFailed(this, event.getAccountType());
                break;
            case FACEBOOK_ACCOUNT:
                MessageDialogHelper.showRegistrationDialogEmailAlreadyTaken(this);
                mIsFacebookLogin = false;
                break;
        }
    }

    private void startLokoActivity() {
        NewActivityHelper.startLokoActivity(this, false, false);
        // Finishing removes the login screen so Back from the main screen does not return here.
        finish();
    }

    /**
     * Reached from the profile tracker, from onSuccess and from createProfile. The Facebook
     * profile is attached only when known, and this screen is finished.
     */
    final void startProfileScreen() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra("intent_data", 8001);
        if (mProfile != null) {
            intent.putExtra(ARG_FB_PROFILE, mProfile);
        }
        startActivity(intent);
        finish();
    }

    public void confirmAccount(String urlToken) {
        // Only the status of the raw Response is checked: 200 and 206 each get their own toast,
        // any other status shows nothing.
        RestRequestHelper.doRequest().confirmAccount(urlToken, new Callback<Response>() {
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(LokoApplication.getInstance(), getString(R.string.error_while_contact_server), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Response result, Response response) {
                if (result.getStatus() == 200) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.error_confirmation_success), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus() == 206) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.error_confirmation_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides progress and marks that no profile exists before deciding when to open the register
     * screen.
     */
    @Override
    public void createProfile() {
        Logger.logInfo(TAG, "User doesn't have a profile, ddd create new profile");

        Utils.hideProgressDialog(getSupportFragmentManager());
        isNoProfileSet = true;
        // For a Facebook login whose profile has not arrived yet, the register screen waits so it
        // can be given the profile.
        if (mIsFacebookLogin && Profile.getCurrentProfile() == null && mProfile == null) {
            final int[] counter = {0};
            // The Handler binds to the calling thread's looper, so every poll runs on that thread.
            final Handler handler = new Handler();

            // Poll for the Facebook profile, giving up after 50 retries
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsFacebookLogin && Profile.getCurrentProfile() == null && mProfile == null) {
                        // counter starts at 0 and the first run is immediate. Runs with counter 0
                        // to 49 re-post after 100 ms, and the run that sees 50 gives up, about 5
                        // seconds after the first. As soon as the profile appears or the flag is
                        // cleared, the next run opens the screen at once.
                        if (1 + counter[0]++ > 50) {
                            startProfileScreen();
                        } else {
                            handler.postDelayed(this, 100L);
                        }
                    } else {
                        startProfileScreen();
                    }
                }
            }, 0);
        } else {
            startProfileScreen();
        }
    }

    @OnClick(R.id.button_forgot_password_business)
    void forgotPasswordBusiness() {
        if (Utils.checkInternetConnectionAndShowPopUp(this)) {
            // Passes the typed e-mail as is; false marks a non-phone reset.
            NewActivityHelper.startForgotPasswordActivity(this, mEmailEdit.getText().toString(), false);
        }
    }

    @OnClick(R.id.button_forgot_password_phone)
    void forgotPasswordPhone() {
        if (Utils.checkInternetConnectionAndShowPopUp(this)) {
            // Passes the selected prefix plus number; true marks a phone reset.
            NewActivityHelper.startForgotPasswordActivity(this, getPhoneNumberWithPrefix(), true);
        }
    }

    /**
     * Builds the prefix, a space, then the typed digits. Example: selected "+44" and typed
     * "7700900" give "+44 7700900". With no selection the result starts with the space, as in "
     * 7700900".
     */
    public String getPhoneNumberWithPrefix() {
        String number = "";
        number += mSpinnerCountryCode.getSelectedItemPosition() != -1 ? mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber() : "";
        number += " " + mEditPhoneNumber.getText().toString();
        return number;
    }

    @OnClick(R.id.button_login_business_account)
    void loginBusiness() {
        // The conditions short-circuit, so validation stops at the first failing check and no
        // request is sent.
        if (Utils.checkInternetConnectionAndShowPopUp(this) &&
                Utils.isValidEmail(mEmailEdit, this) &&
                Utils.isValidPassword(mEditPasswordBusiness, this)) {
            LokoPrefs.setIsSkiped(false, this);
            // Credentials go into LokoPrefs rather than into the request call, which takes only
            // the account type. The e-mail is stored with whitespace removed.
            LokoPrefs.setProfileEmail(Utils.removeWhiteCharsFromString(mEmailEdit.getText().toString()));
            LokoPrefs.setProfilePassword(mEditPasswordBusiness.getText().toString());
            Utils.showProgressDialog(getSupportFragmentManager(), getString(R.string.progress_logging));
            RestRequestHelper.doRequest().postLoginForToken(AccountType.BUSINESS_ACCOUNT);
        }
    }

    @OnClick(R.id.button_login_phone_account)
    void loginPhone() {
        // The null and -1 checks must come before the list lookup, since the list is filled
        // asynchronously.
        if (Utils.checkInternetConnectionAndShowPopUp(this) &&
                mCountryCodes != null && mSpinnerCountryCode.getSelectedItemPosition() != -1 &&
                Utils.isValidPhoneNumberWithAreaCode(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber(), mEditPhoneNumber, this) &&
                Utils.isValidPassword(mEditPasswordPhone, this)) {
            LokoPrefs.setIsSkiped(false, this);
            // Number, country code and prefix are stored separately. The stored prefix is what
            // setValuesFromPrefs preselects on the next visit.
            LokoPrefs.setProfilePhone(mEditPhoneNumber.getText().toString());
            LokoPrefs.setProfilePhoneCountryCode(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getCountryCode());
            LokoPrefs.setProfilePhoneCountryCodePrefix(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber());
            LokoPrefs.setProfilePassword(mEditPasswordPhone.getText().toString());
            Utils.showProgressDialog(getSupportFragmentManager(), getString(R.string.progress_logging));
            RestRequestHelper.doRequest().postLoginForToken(AccountType.STANDARD_ACCOUNT);
        }
    }

    @OnClick(R.id.layout_business_label)
    void manageBusinessAccountLabelAction() {

        // In registration mode the label opens RegisterActivity without finishing this screen;
        // otherwise the business form is shown in place.
        if (mLoginActivityViewType == LoginActivityViewType.REGISTRATION) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        } else {
            mEmailEdit.requestFocus();
            mLoginActivityViewType = LoginActivityViewType.BUSINESS_LOGIN;
            setProperView();
        }
    }

    @OnClick(R.id.title_via_phone)
    void managePhoneLabelAction() {

        // Same split as the business label, but registration is started with the phone flag under
        // the key as spelled here.
        if (mLoginActivityViewType == LoginActivityViewType.REGISTRATION) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("isRegistartionViaPhone", true);
            startActivity(intent);
        } else {
            mEditPhoneNumber.requestFocus();
            mLoginActivityViewType = LoginActivityViewType.PHONE_LOGIN;
            setProperView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager, which fires the callback built in
        // setFacebookCallback; mCallbackManager is created in onCreate.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from either form returns to the choice panel; from the choice panel it goes to
        // AfterSplashActivity and finishes.
        if (mBusinessAccountLoginContainer.getVisibility() == View.VISIBLE ||
                mPhoneLoginContainer.getVisibility() == View.VISIBLE) {
            backToLogin();
        } else {
            startActivity(new Intent(this, AfterSplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come first because everything below touches the bound views.
        ButterKnife.bind(this);

        /** set login view type**/
        overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out_quick);
        // The mode is taken from the intent first so that readFromSaveState can override it.
        setProperLoginViewType();

        if (savedInstanceState != null) {
            readFromSaveState(savedInstanceState);
            // The list is fetched again when it was not restored, which happens in every mode
            // except phone mode with a saved list.
            if (mCountryCodes == null) {
                setLoginPhoneNumberView();
            }
        } else {
            prepareEditTextColors();
            setLoginPhoneNumberView();
        }

        // Created before the callback registration below and before any onActivityResult can use
        // it.
        mCallbackManager = CallbackManager.Factory.create();

        setProperView();

        Utils.clearFacebookSession();

        mFacebookButton.setReadPermissions(LokoConstants.FACEBOOK_PERMISSIONS);
        LoginManager.getInstance().registerCallback(mCallbackManager, setFacebookCallback());

        GcmManager gcmManager = new GcmManager(this);
        gcmManager.startGoogleCloudMessaging();

        prepareEditTextColors();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull GetProfileState state) {

        // OK sends the stored GCM registration id as device token, marks registration complete and
        // leaves through manageAccount. ERROR only hides progress and stays on this screen.
        switch (state) {
            case OK:
                new PostUpdateDeviceTokenTask(LokoPrefs.getGoogleCloudMessagingRegistrationId()).execute();
                LokoPrefs.setRegisteredCompleted(true);
                Logger.logInfo(TAG, "User has profile");
                manageAccount();
                break;

            case ERROR:
                Utils.hideProgressDialog(getSupportFragmentManager());
                Toast.makeText(this, "Error occurred while getting profile", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull PostLoginEvent event) {
        // Progress is hidden first, whatever the outcome.
        Utils.hideProgressDialog(getSupportFragmentManager());

        switch (event.getPostLoginState()) {
            case LOGGED_IN:
                // The method reported is facebook only when the flag was set by a successful
                // Facebook registration.
                Logger.logFlurryEvent("Log_In", new String[][]{{"method", mIsFacebookLogin ? "facebook" : "password"}});
                Logger.logInfo(TAG, "Login: successful");

                LokoPrefs.setLoggedIn(true);
                Logger.logInfo(TAG, "Login: account exists");
                // The screen stays until the profile result arrives as a GetProfileState or
                // createProfile is called.
                getProfile();
                break;
            case AUTHENTICATION_FAILED:
                Logger.logError(TAG, "Login: authentication failed");
                showUnauthorizedLoginMessage(event);
                break;
            case FACEBOOK_TOKEN_INCORRECT:
                Logger.logError(TAG, "Facebook login: incorrect facebook token");
                MessageDialogHelper.showLoginViaFacebookDialogError(this);
                mIsFacebookLogin = false;
                break;
            case ACCOUNT_DOES_NOT_EXIST:
                MessageDialogHelper.showLoginDialogDoesntExist(this);
                break;
            case ACCOUNT_NOT_CONFIRMED:
                Logger.logError(TAG, "Precondition failed - account is not confirmed: \n");
                // A business account can have the confirmation mail sent again from this dialog.
                if (mLoginActivityViewType == LoginActivityViewType.BUSINESS_LOGIN) {
                    NotConfirmedAccountDialog.newInstance(LokoPrefs.getProfileEmail()).show(getSupportFragmentManager(), "not_confirmed");
                } else {
                    // Other modes get the generic not-confirmed dialog, coloured green and told
                    // the current mode.
                    MessageDialogHelper.showLoginDialogAccountNotConfirmed(this, ContextCompat.getColor(this, R.color.green), mLoginActivityViewType);
                }
                break;
            case OTHER_ERROR:
                Logger.logError(TAG, "Login: unknown error");
                MessageDialogHelper.showLoginDialogError(this);
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull PostNewConfirmationTokenState state) {
        switch (state) {
            case OK:
                Toast.makeText(this, this.getString(R.string.confirmation_link_sent_text, " "), Toast.LENGTH_LONG).show();
                break;
            case ERROR:
                Toast.makeText(this, getString(R.string.error_while_contact_server), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull PostRegistrationState state) {
        // Progress is hidden first for every registration outcome.
        Utils.hideProgressDialog(getSupportFragmentManager());

        switch (state) {
            case REGISTERED:
                Logger.logInfo(TAG, "Facebook registration: successful");
                // A successful Facebook registration continues straight into a Facebook login; the
                // flag must be set before the login result arrives for analytics and
                // createProfile.
                mIsFacebookLogin = true;
                loginViaFacebook();
                break;
            case EMAIL_ALREADY_TAKEN:
                Logger.logError(TAG, "Registration: email already taken");
                MessageDialogHelper.showRegistrationDialogEmailAlreadyTaken(this);
                mIsFacebookLogin = false;
                break;
            case FACEBOOK_TOKEN_INCORRECT:
                Logger.logError(TAG, "Facebook registration: incorrect facebook token");
                MessageDialogHelper.showRegistrationDialogFacebookTokenIncorrect(this);
                mIsFacebookLogin = false;
                break;
            case OTHER_ERROR:
                Logger.logError(TAG, "Facebook registration: unknown error");
                MessageDialogHelper.showLoginDialogError(this);
                mIsFacebookLogin = false;
                break;
        }
    }

    @Override
    public void onResumeFragments() {
        if (getIntent().getData() != null) {
            // Reads the confirmation_token query parameter of a deep link that opened this screen.
            String urlToken = getIntent().getData().getQueryParameter("confirmation_token");
            if (urlToken != null && !urlToken.isEmpty()) {
                // The intent data is cleared before the request so later resumes do not confirm
                // the same token again.
                getIntent().setData(null);
                confirmAccount(urlToken);
            }
        }
        super.onResumeFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The mode is always saved; the list and position only in phone mode with a loaded list,
        // matching readFromSaveState.
        outState.putSerializable(LOGIN_ACTIVITY_VIEW_TYPE, mLoginActivityViewType);

        if (mLoginActivityViewType == LoginActivityViewType.PHONE_LOGIN && mCountryCodes != null) {
            outState.putParcelable(COUNTRY_CODE_SAVE_STATE, Parcels.wrap(mCountryCodes));
            outState.putInt(PREFIX_SAVE_STATE, mSpinnerCountryCode.getSelectedItemPosition());
        }
    }

    /**
     * Called from both country-code callbacks. It preselects the prefix, then prefills the number
     * and e-mail only where they are empty, so text typed or restored before the fetch finished is
     * kept.
     */
    public void setValuesFromPrefs(String countryCode) {
        setPreFieldSpinnerCountryCodePrefix(countryCode);

        if (mEditPhoneNumber.getText().toString().isEmpty())
            mEditPhoneNumber.setText(LokoPrefs.getProfilePhone() != null ? LokoPrefs.getProfilePhone() : "");//number without prefix
        if (mEmailEdit.getText().toString().isEmpty())
            mEmailEdit.setText(LokoPrefs.getProfileEmail());
    }
}
