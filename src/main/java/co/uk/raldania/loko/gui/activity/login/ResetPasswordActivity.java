/*
 * Drives the screen where a user asks for a password reset by email or by phone, chosen by the
 * launching intent. onCreate binds the views and restores any saved country list, then reads the
 * intent and calls initView. The phone path downloads country prefixes when needed, validates the
 * number, stores it in LokoPrefs and posts it. The email path runs ResetPasswordTask and shows a
 * progress dialog that onEvent dismisses when a PostPasswordResetState arrives. mCountryCodes and
 * the spinner selection survive recreation through onSaveInstanceState.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.arrayAdapter.CountryCodeArrayAdapter;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.ResetPasswordTask;
import co.uk.raldania.loko.communication.state.PostPasswordResetState;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.CountryCodes;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.ResetPasswordDialog;
import co.uk.raldania.loko.gui.interfaces.ResetPasswordActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.CountryCode;
import co.uk.raldania.loko.model.CountryCodeJson;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

import java.util.ArrayList;
import java.util.Collections;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordActivity extends EventBusActivity implements ResetPasswordActivityInterface {

    private final static String TAG = "ResetPasswordActivity";
    private static final String COUNTRY_CODE_SAVE_STATE = "countryCodeSaveState";
    private static final String PREFIX_SAVE_STATE = "prefix_save_state";

    /**
     * Country list backing the spinner; stays null until it is restored, downloaded or replaced by
     * the fallback entry.
     */
    ArrayList<CountryCode> mCountryCodes;

    @Bind(R.id.next_button)
    TextView mNextButton;
    @Bind(R.id.reset_password)
    TextView mResetPasswordHeader;
    @Bind(R.id.email_edit)
    EditText mEmailEdit;

    @Bind(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @Bind(R.id.edit_phone)
    EditTextCancelingError mEditPhone;
    @Bind(R.id.spinner_country_code)
    Spinner mSpinnerCountryCode;

    private boolean isPhone = false;



    private ProgressDialog mProgressDialog;
    /**
     * Value from the "email_address" extra. In phone mode it holds the prefix and number separated
     * by a space.
     */
    private String fieldToReset;

    /**
     * Runs when no country list was restored. On failure the spinner gets a single entry built from the device
     * country, so no preselection is needed.
     */
    private void downloadCountryCode() {
        RestRequestHelper.doRequest().getCountryCode(new Callback<CountryCodeJson[]>() {
            @Override
            public void success(CountryCodeJson[] countryCodeJsonArray, Response response) {
                // Builds, sorts and installs the full list, then preselects the entry that matches
                // the incoming prefix.
                mCountryCodes = new ArrayList<>();
                for (CountryCodeJson countryCodeJson : countryCodeJsonArray) {
                    mCountryCodes.add(new CountryCode(countryCodeJson));
                }
                Collections.sort(mCountryCodes);
                mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(ResetPasswordActivity.this, mCountryCodes));
                setPreFieldSpinnerCountryCodePrefix();
            }

            @Override
            public void failure(RetrofitError error) {
                mCountryCodes = new ArrayList<CountryCode>() {{
                    add(new CountryCode(Utils.getCountryID(), "+" + CountryCodes.getCountryAreaCodeByCountryCode(Utils.getCountryID())));
                }};
                Collections.sort(mCountryCodes);
                mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(ResetPasswordActivity.this, mCountryCodes));
            }

        });
    }

    @OnClick(R.id.back_button)
    void back() {
        mProgressDialog.dismiss();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Takes the text before the first space, for example "+44" from "+44 7700900000".
     */
    private String getCountryCodePrefix() {
        final String[] splitToken = fieldToReset.split(" ");
        return splitToken.length > 0 ? splitToken[0] : null;
    }

    /**
     * Takes the second space-separated token ("7700900000" in the example above), or null if there
     * is no space.
     */
    private String getPhoneNumberToReset() {
        final String[] splitToken = fieldToReset.split(" ");
        return splitToken.length > 1 ? splitToken[1] : null;
    }

    /**
     * Linear search for an exact prefix-string match. Falls back to index 0 when nothing matches.
     */
    private int getIndexOfCountryCodePrefix() {
        String confirmedPrefix = getCountryCodePrefix();
        for (int i = 0; i < mCountryCodes.size(); i++) {
            if (mCountryCodes.get(i).getPrefixNumber().equals(confirmedPrefix)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_reset_password);
        // Must run before readFromSaveState, which sets an adapter on the bound spinner.
        ButterKnife.bind(this);

        if (savedInstance != null) {
            readFromSaveState(savedInstance);
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);

        // Both the mode and the value are read only when the "email_address" extra is present.
        // Otherwise the screen stays in email mode with fieldToReset null.
        if (getIntent().hasExtra("email_address")) {
            isPhone = getIntent().getBooleanExtra("isPhone", false);
            fieldToReset = getIntent().getStringExtra("email_address");
        }

        // When the country list was restored from the bundle, it is not downloaded again.
        final boolean downloadCountryCode = mCountryCodes == null;

        initView(downloadCountryCode);
    }

    /**
     * Shows exactly one input: the phone layout or the email field. Either one is prefilled from
     * fieldToReset and the header is set to match.
     */
    private void initView(boolean downloadCountryCode) {
        if (isPhone) {
            if (downloadCountryCode) {
                downloadCountryCode();
            }
            mLayoutPhone.setVisibility(View.VISIBLE);
            mEmailEdit.setVisibility(View.GONE);
            mEditPhone.setText(getPhoneNumberToReset());
            mResetPasswordHeader.setText(LokoApplication.getInstance().getString(R.string.trouble_logging_in_header_phone));
        } else {
            mLayoutPhone.setVisibility(View.GONE);
            mEmailEdit.setVisibility(View.VISIBLE);
            mEmailEdit.setText(fieldToReset);
            mResetPasswordHeader.setText(LokoApplication.getInstance().getString(R.string.trouble_logging_in_header_email));
        }
    }

    /**
     * Restores the list and the selection that onSaveInstanceState stored. Both are present
     * together or both are absent.
     */
    private void readFromSaveState(Bundle savedInstance) {
        if (savedInstance.containsKey(COUNTRY_CODE_SAVE_STATE)) {
            mCountryCodes = (ArrayList) Parcels.unwrap(savedInstance.getParcelable(COUNTRY_CODE_SAVE_STATE));
            mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(ResetPasswordActivity.this, mCountryCodes));
            mSpinnerCountryCode.setSelection(savedInstance.getInt(PREFIX_SAVE_STATE, 0));
        }
    }

    @OnClick(R.id.next_button)
    void resetPassword() {
        if(isPhone)
            sendResetPasswordPhone();
        else
            sendResetPasswordEmail();
    }

    private void sendResetPasswordEmail() {
        // isValidEmail receives the field and this activity. The task starts only when it passes,
        // and the dialog stays up until onEvent dismisses it.
        if (Utils.isValidEmail(mEmailEdit, this)) {
            new ResetPasswordTask(mEmailEdit.getText().toString()).execute();
            showProgressDialog();
        }

    }

    private void sendResetPasswordPhone() {
        // Checks short-circuit in order. A null list (download still pending) blocks the request
        // before the spinner position is used as an index.
        if (mCountryCodes == null ||
                !Utils.checkInternetConnectionAndShowPopUp(this) ||
                !Utils.checkIfEditTextNotEmpty(this, mEditPhone) ||
                !Utils.isValidPhoneNumberWithAreaCode(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber(), mEditPhone, this))
            return;

        // The number and its country data are saved first because sendResetLink builds the request
        // from LokoPrefs, not from the views.
        LokoPrefs.setProfilePhone(mEditPhone.getText().toString());
        LokoPrefs.setProfilePhoneCountryCode(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getCountryCode());
        LokoPrefs.setProfilePhoneCountryCodePrefix(mCountryCodes.get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber());

        sendResetLink();
    }

    private void sendResetLink() {
        // The posted value is the prefix joined directly to the digits, for example "+44" and
        // "7700900000" give "+447700900000".
        RestRequestHelper.doRequest().postPasswordPhoneReset(LokoPrefs.getProfilePhoneCountryCodePrefix() + LokoPrefs.getProfilePhone(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                startResetPasswordActivity();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only HTTP 412 and 422 produce a toast. Other statuses and failures without a
                // response are just logged or ignored.
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Reset password link status error: " + error.getResponse().getStatus());
                    int statusCode = error.getResponse().getStatus();

                    if (HttpStatusParser.is412(statusCode)) {
                        Toast.makeText(ResetPasswordActivity.this, LokoApplication.getInstance().getString(R.string.generic_phone_completion_error_message), Toast.LENGTH_SHORT).show();
                    } else if (HttpStatusParser.is422(statusCode)) {
                        Toast.makeText(ResetPasswordActivity.this, LokoApplication.getInstance().getString(R.string.account_not_exist), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Any state dismisses the dialog. On OK the entered email is also saved as the profile email,
     * and other states get no extra handling.
     */
    public void onEvent(@NonNull PostPasswordResetState state) {
        mProgressDialog.dismiss();
        switch (state) {
            case ERROR_INVALID_EMAIL:
                MessageDialogHelper.showInvalidEmailAddressError(this);
                break;
            case OK:
                ResetPasswordDialog.newInstance().show(getSupportFragmentManager(), "dialog");
                LokoPrefs.setProfileEmail(mEmailEdit.getText().toString());
                break;
        }
    }

    /**
     * Opens the login screen with the typed email prefilled in the business-login view, using the
     * same slide transition as back navigation.
     */
    @Override
    public void onPasswordResetSuccessfully() {

        NewActivityHelper.startLoginActivity(this, mEmailEdit.getText().toString(), LoginActivityViewType.BUSINESS_LOGIN);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Saves nothing when no list exists yet, so a recreated screen downloads the list again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCountryCodes != null) {
            outState.putParcelable(COUNTRY_CODE_SAVE_STATE, Parcels.wrap(mCountryCodes));
            outState.putInt(PREFIX_SAVE_STATE, mSpinnerCountryCode.getSelectedItemPosition());
        }
    }

    /**
     * The isShowing check stops repeated clicks from configuring and showing the dialog twice.
     */
    public void showProgressDialog() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.wait));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    final void startResetPasswordActivity() {
        // Relaunches this screen type through NewActivityHelper with the flag true.
        NewActivityHelper.startResetPasswordActivity(this, true);
    }

    /**
     * Called after a successful download so the spinner starts on the prefix taken from
     * fieldToReset.
     */
    final void setPreFieldSpinnerCountryCodePrefix() {
        mSpinnerCountryCode.setSelection(getIndexOfCountryCodePrefix());
    }
}
