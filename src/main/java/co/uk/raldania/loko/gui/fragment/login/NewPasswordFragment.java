/*
 * Sets a new password in one of two modes, chosen by a flag in the arguments. Phone mode sends the
 * SMS verification code and the new password to the server. Token mode checks that the two
 * password fields match and runs a PutNewPasswordTask. Values are read in onCreate, and the views
 * are bound and filled for the mode in onCreateView. Confirm, resend and cancel clicks go through
 * resetPassword, resendSMS and cancel. Phone requests answer through Retrofit callbacks, while the
 * task's result arrives as a PutNewPasswordState in onEvent, which closes the progress dialog and
 * reports to the host activity.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.VerificationCodeEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.PutNewPasswordTask;
import co.uk.raldania.loko.communication.state.PutNewPasswordState;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.NewPasswordActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewPasswordFragment extends EventBusFragment {

    /**
     * These four keys are written by both newInstance and onSaveInstanceState, so onCreate can
     * read either bundle with the same code.
     */
    public static final String ARGUMENT_EXTRA_PASSWORD_TOKEN = "password_token";
    public static final String IS_RESET_PHONE_NUMBER = "isResetPhoneNumber";
    public static final String ARGUMENT_EXTRA_PHONE = "phone";
    public static final String ARGUMENT_EXTRA_CODE = "code";
    private static final String TAG = "NewPasswordActivity";
    @Bind(R.id.password_phone_layout)
    LinearLayout mPasswordPhoneLayout;
    @Bind(R.id.confirm_button)
    TextView mConfirmButton;
    @Bind(R.id.new_password_text)
    TextView mNewPasswordText;
    @Bind(R.id.enter_password_text)
    TextView mEnterPasswordText;
    @Bind(R.id.text_phone)
    TextView mTextPhone;
    @Bind(R.id.password_edit)
    EditText mPasswordEdit;
    @Bind(R.id.password_edit_confirm)
    EditText mConfirmPasswordEdit;
    @Bind(R.id.verification_code_edit)
    EditTextCancelingError mVerificationCode;

    /**
     * Fixed in onCreate, this flag picks both the layout setup in initView and the submit path in
     * resetPassword.
     */
    private boolean isPhoneReset;
    private String mPasswordToken;
    private String mPhoneNumber;
    private String mCode;
    /**
     * Created in onCreateView, so showProgressDialog and onEvent(PutNewPasswordState) rely on the
     * view having been created first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set in onAttach and cleared in onDetach; every use checks for null, because results can
     * arrive after the fragment has detached.
     */
    private NewPasswordActivityInterface mNewPasswordActivityListener;

    /**
     * Only copies the four values; a key absent from the bundle leaves a null string or false.
     */
    private void checkArgumentsAndAddEvents(Bundle savedInstanceState) {
        mPasswordToken = savedInstanceState.getString(ARGUMENT_EXTRA_PASSWORD_TOKEN);
        isPhoneReset = savedInstanceState.getBoolean(IS_RESET_PHONE_NUMBER);
        mPhoneNumber = savedInstanceState.getString(ARGUMENT_EXTRA_PHONE);
        mCode = savedInstanceState.getString(ARGUMENT_EXTRA_CODE);
    }

    private void initView() {
        if (isPhoneReset) {
            initViewForResetPhone();
        } else {
            initViewForResetRest();
        }
    }

    private void initViewForResetPhone() {
        mPasswordPhoneLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the confirm field's space in the layout; in phone mode its content is
        // never compared.
        mConfirmPasswordEdit.setVisibility(View.INVISIBLE);
        mTextPhone.setText(mPhoneNumber);
        if (mCode != null) {
            mVerificationCode.setText(mCode);
        }
        // For example, a fragment created with a null code shows not_confirmed_phone and leaves
        // the code field empty.
        mEnterPasswordText.setText(mCode == null ? getString(R.string.not_confirmed_phone) : getString(R.string.confirmed_phone));
    }

    private void initViewForResetRest() {
        // GONE hides the phone section and removes its space, leaving only the password fields.
        mPasswordPhoneLayout.setVisibility(View.GONE);
        mNewPasswordText.setText(getString(R.string.title_reset_password));
        mEnterPasswordText.setText(getString(R.string.enter_email_password));
    }

    /**
     * Values go into the arguments rather than fields, so they are still there when Android
     * recreates the fragment with its no-argument constructor.
     */
    public static NewPasswordFragment newInstance(String token, boolean isResetPhoneNumber, String phone, String code) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_EXTRA_PASSWORD_TOKEN, token);
        args.putBoolean(IS_RESET_PHONE_NUMBER, isResetPhoneNumber);
        args.putString(ARGUMENT_EXTRA_PHONE, phone);
        args.putString(ARGUMENT_EXTRA_CODE, code);

        NewPasswordFragment fragment = new NewPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetPasswordEmail() {
        // On a mismatch the error goes on the confirm field and neither the password check nor the
        // request runs.
        if (mPasswordEdit.getText().toString().equals(mConfirmPasswordEdit.getText().toString())) {
            if (Utils.isValidPassword(mPasswordEdit, getActivity())) {
                // The task starts before the dialog is shown; the dialog is closed only when a
                // PutNewPasswordState event reaches onEvent.
                new PutNewPasswordTask(mPasswordToken, mPasswordEdit.getText().toString()).execute();
                showProgressDialog();
            }
        } else {
            mConfirmPasswordEdit.setError(getString(R.string.password_confirm_error));
        }
    }

    private void resetPasswordPhone() {
        // The typed code must have exactly the length in the sms_validation_code_size resource; if
        // that is 6, "12345" gets the error and no request is sent.
        if (mVerificationCode.getText().toString().length() != LokoApplication.getInstance().getResources().getInteger(R.integer.sms_validation_code_size)) {
            mVerificationCode.setError(LokoApplication.getInstance().getString(R.string.verification_code_length));
        } else if (Utils.isValidPassword(mPasswordEdit, getActivity())) {
            setNewPassword();
        }
    }

    private void sendResetLink() {
        // Success does nothing here. On failure, any response status is logged, but only 412 and
        // 422 show a toast; an error with no response, as from a network failure, gives no
        // feedback.
        RestRequestHelper.doRequest().postPasswordPhoneReset(mPhoneNumber, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Register status error: " + error.getResponse().getStatus());
                    int status = error.getResponse().getStatus();
                    if (HttpStatusParser.is412(status)) {
                        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.already_logged_in), Toast.LENGTH_SHORT).show();
                    } else if (HttpStatusParser.is422(status)) {
                        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.phone_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setNewPassword() {
        // The phone, code and password are read at click time; no progress dialog is shown for
        // this request.
        RestRequestHelper.doRequest().putPasswordPhoneNew(mPhoneNumber, mVerificationCode.getText().toString(), mPasswordEdit.getText().toString(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The application context is used, so the toast can still be shown after the
                // fragment has lost its activity.
                Toast.makeText(LokoApplication.getInstance(), "Reset password sucessfull", Toast.LENGTH_SHORT).show();
                // A person who has left the screen meanwhile is not taken to the login.
                if (getActivity() != null) {
                    NewActivityHelper.startLoginActivity(getActivity(), null, LoginActivityViewType.PHONE_LOGIN);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Reset password link  status error: " + error.getResponse().getStatus());
                    int status = error.getResponse().getStatus();
                    // Here 412 maps to confirm_phone_error and 422 to verification_code_error;
                    // other statuses are only logged.
                    if (HttpStatusParser.is412(status)) {
                        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.confirm_phone_error), Toast.LENGTH_SHORT).show();

                    } else if (HttpStatusParser.is422(status)) {
                        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.verification_code_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @OnClick(R.id.cancel_button)
    void cancel() {
        if (mNewPasswordActivityListener != null) {
            mNewPasswordActivityListener.onCancelClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the host does not implement
        // NewPasswordActivityInterface.
        mNewPasswordActivityListener = (NewPasswordActivityInterface) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved state is used instead of the arguments; both carry the same
        // keys.
        checkArgumentsAndAddEvents(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_password, container, false);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this, rootView);
        mProgressDialog = new ProgressDialog(getActivity());
        initView();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNewPasswordActivityListener = null;
    }

    public void onEvent(VerificationCodeEvent event) {
        // A received code replaces whatever is typed in the field; a null event or null code
        // leaves it untouched.
        if (event != null && event.getCode() != null) {
            mVerificationCode.setText(event.getCode());
        }
    }

    public void onEvent(@NonNull PutNewPasswordState state) {
        // Dismissed for every state, including any not handled in the switch.
        mProgressDialog.dismiss();
        switch(state){
            case OK:
                if (mNewPasswordActivityListener != null) {
                    // The mode flag is passed on so the host can react to phone and token resets
                    // differently.
                    mNewPasswordActivityListener.onPutNewPasswordOk(isPhoneReset);
                }
                break;
            case ERROR_INVALID_PASSWORD:
                // This cast requires the host activity to be an ActionBarActivity.
                MessageDialogHelper.showInvalidTokenError((ActionBarActivity) getActivity());
                break;
            case ERROR_PASSWORD_TOKEN_EXPIRED:
                MessageDialogHelper.showInvalidPasswordError((ActionBarActivity) getActivity());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The same keys as the arguments, so checkArgumentsAndAddEvents reads this bundle
        // unchanged after recreation.
        savedInstanceState.putBoolean(IS_RESET_PHONE_NUMBER, isPhoneReset);
        savedInstanceState.putString(ARGUMENT_EXTRA_PASSWORD_TOKEN, mPasswordToken);
        savedInstanceState.putString(ARGUMENT_EXTRA_PHONE, mPhoneNumber);
        savedInstanceState.putString(ARGUMENT_EXTRA_CODE, mCode);
    }

    @OnClick(R.id.text_resend_sms)
    void resendSMS() {
        sendResetLink();
    }

    @OnClick(R.id.confirm_button)
    void resetPassword() {
        // Phone mode checks the code length and password only; token mode also compares the two
        // password fields.
        if (isPhoneReset) {
            resetPasswordPhone();
        } else {
            resetPasswordEmail();
        }
    }

    public void showProgressDialog() {
        // When the dialog is already showing, a repeated call neither reconfigures nor shows it
        // again; being cancelable, it can be closed with back while the request continues.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.waiting));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }
}
