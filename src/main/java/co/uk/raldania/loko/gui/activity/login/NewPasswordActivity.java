/*
 * Runs the set-new-password screen. It is reached either with a reset flag for the profile's
 * stored phone or with a link whose query or last path segment carries a token. onCreate takes its
 * state from the saved bundle or, through getTokenOrLink, from the intent. When a phone reset has
 * no phone yet, it shows a progress dialog and asks the server for the phone number behind the
 * link. Once the state is known it adds NewPasswordFragment, which reports back through
 * onPutNewPasswordOk or onCancelClicked. The flag, token and phone are fields kept across
 * recreation, and an SMS receiver is registered only between onResumeFragments and onPause.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.broadcast.SMSReceiver;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.get.ResetPhoneFromLinkGet;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.fragment.login.NewPasswordFragment;
import co.uk.raldania.loko.gui.interfaces.NewPasswordActivityInterface;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewPasswordActivity extends EventBusActivity implements NewPasswordActivityInterface {

    public static final String TAG = "NewPasswordActivity";

    public static final String PASSWORD_TOKEN_OR_LINK_SAVE_STATE = "PasswordTokenOrLink";
    public static final String PHONE_RESET_SAVE_STATE = "isPhoneReset";
    public static final String PHONE_SAVE_STATE = "phoneReset";

    /**
     * Intent extra that starts a phone reset using the phone saved in the profile preferences.
     */
    public static final String IS_RESET_PHONE_NUMBER = "isResetPhoneNumber";

    private boolean isPhoneReset = false;

    private String passwordTokenOrLink = null;

    String mPhone = null;

    //SMS BROADCAST RECEIVER
    private SMSReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);

        ButterKnife.bind(this);

        // The fields are restored here, and a phone lookup that had not finished is sent again;
        // the fragment manager restores its progress dialog. The fragment manager also restores
        // the already added fragment, and adding it again would stack a second copy.
        if (savedInstanceState != null) {
            readFromSaveState(savedInstanceState);
            if (isPhoneReset && mPhone == null) {
                downloadPhoneNumberFromLink();
            }
        } else {
            isPhoneReset = getIntent().getBooleanExtra(IS_RESET_PHONE_NUMBER, false);
            getTokenOrLink();
            // String concatenation in getTokenOrLink never yields null. So mPhone is null here
            // only when a link without password_token switched isPhoneReset on. A link with a
            // password_token goes straight to the fragment.
            if (isPhoneReset && mPhone == null) {
                showProgressDialog(LokoApplication.getInstance().getString(R.string.progress_dialog_status_0));
                downloadPhoneNumberFromLink();
            } else {
                setNewPasswordFragment(null);
            }
        }
    }


    /**
     * code comes from the server's lookup reply and is null on every other path.
     */
    final void setNewPasswordFragment(String code) {
        NewPasswordFragment fragment = NewPasswordFragment.newInstance(passwordTokenOrLink, isPhoneReset, mPhone, code);
        getSupportFragmentManager().beginTransaction().add(R.id.new_password_fragment, fragment).commit();
    }


    /**
     * Example: a link ending in reset/abc?password_token=xyz yields token xyz and leaves
     * isPhoneReset false. A link ending in reset/abc has no such parameter, so the token becomes
     * abc and the flow switches to a phone reset. With neither the flag nor link data, token and
     * phone stay null.
     */
    private void getTokenOrLink() {
        if (isPhoneReset) {
            mPhone = LokoPrefs.getProfilePhoneCountryCodePrefix() + LokoPrefs.getProfilePhone();
        } else if (getIntent().getData() != null) {
            try {
                // getQueryParameter throws on a non-hierarchical URI, which the catch turns into
                // the path-segment fallback.
                passwordTokenOrLink = getIntent().getData().getQueryParameter("password_token");
            } catch (Exception e) {
                passwordTokenOrLink = null;
            }
            if (passwordTokenOrLink == null) {
                passwordTokenOrLink = getIntent().getData().getLastPathSegment();
                isPhoneReset = true;
            }
        }
    }


    //helper method for showing progress dialog
    private void showProgressDialog(String message) {
        ProgressDialogFragment f = ProgressDialogFragment.newInstance(message);
        f.show(getSupportFragmentManager(), "progress_dialog");
    }

    //helper method for hiding progress dialog
    final void hideProgressDialog() {
        // Finds the dialog by the same tag showProgressDialog uses, which also finds one restored
        // after recreation, and dismisses it only while it is added.
        ProgressDialogFragment f = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (f != null) {
            if (f.isAdded()) {
                f.dismiss();
            }
        }
    }


    private void downloadPhoneNumberFromLink() {
        RestRequestHelper.doRequest().getPhoneNumberFromResetLink(passwordTokenOrLink, new Callback<ResetPhoneFromLinkGet>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                hideProgressDialog();
                // A failure without a response, such as a network error, skips the status check
                // and falls through to the generic message below; a 400 status gets its own
                // message. Both paths send the user back to the after-splash screen.
                if (retrofitError.getResponse() != null) {
                    Logger.logError(TAG, "Register status error: " + retrofitError.getResponse().getStatus());
                    if (HttpStatusParser.is400(retrofitError.getResponse().getStatus())) {
                        Toast.makeText(NewPasswordActivity.this, LokoApplication.getInstance().getString(R.string.validate_password_400), Toast.LENGTH_SHORT).show();
                        NewActivityHelper.startAfterSplashActivity(NewPasswordActivity.this);
                        return;
                    }
                }
                Toast.makeText(NewPasswordActivity.this, LokoApplication.getInstance().getString(R.string.toast_there_was_an_error), Toast.LENGTH_SHORT).show();
                NewActivityHelper.startAfterSplashActivity(NewPasswordActivity.this);
            }


            @Override
            public void success(ResetPhoneFromLinkGet get, Response response) {
                hideProgressDialog();
                // mPhone is set before the fragment is added because setNewPasswordFragment reads
                // it. A reply without a phone counts as an error.
                mPhone = get.getPhone();
                if (mPhone != null) {
                    setNewPasswordFragment(get.getCode());
                } else {
                    Toast.makeText(NewPasswordActivity.this, LokoApplication.getInstance().getString(R.string.toast_there_was_an_error), Toast.LENGTH_SHORT).show();
                    NewActivityHelper.startAfterSplashActivity(NewPasswordActivity.this);
                }
            }
        });

    }


    @Override
    public void onPutNewPasswordOk(boolean shouldAutoLogin) {
        Intent i = new Intent(this, PasswordChangedActivity.class);
        // The chosen login mode travels through the confirmation screen, which hands it on to the
        // login screen.
        if (shouldAutoLogin) {
            i.putExtra("login_activity_view_type", LoginActivityViewType.PHONE_LOGIN);
        } else {
            i.putExtra("login_activity_view_type", LoginActivityViewType.BUSINESS_LOGIN);
        }
        startActivity(i);
        overridePendingTransition(R.anim.right_to_center, R.anim.center_to_left);
        finish();
    }

    @Override
    public void onCancelClicked() {
        finish();
    }


    private void readFromSaveState(Bundle savedInstanceState) {
        isPhoneReset = savedInstanceState.getBoolean(PHONE_RESET_SAVE_STATE, false);
        passwordTokenOrLink = savedInstanceState.getString(PASSWORD_TOKEN_OR_LINK_SAVE_STATE, null);
        mPhone = savedInstanceState.getString(PHONE_SAVE_STATE, null);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The phone is saved too, so a recreated screen skips the lookup once it has a number.
        super.onSaveInstanceState(outState);
        outState.putBoolean(PHONE_RESET_SAVE_STATE, isPhoneReset);
        outState.putString(PASSWORD_TOKEN_OR_LINK_SAVE_STATE, passwordTokenOrLink);
        outState.putString(PHONE_SAVE_STATE, mPhone);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * Listens for the SMS with the reset code while the screen is in front.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        registerReceiver();
    }

    /**
     * Each resume registers a fresh receiver, paired with the unregister in onPause.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mReceiver = new SMSReceiver();
        registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver() {
        // mReceiver is null before the first resume. Clearing it afterwards keeps a later call
        // from unregistering the same receiver twice.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
        mReceiver = null;
    }

}
