/*
 * Runs a two-step phone registration screen. The first step collects country, phone number and
 * password. The second shows the stored number and takes the SMS verification code.
 * registerViaPhoneNumber validates the input, writes it to LokoPrefs and asks the host activity to
 * send the SMS, and resend reads those same prefs back. The isSentSMS flag is set by
 * showVerificationView and survives recreation through the instance state, so onCreateView redraws
 * the step the user was on. A VerificationCodeEvent from the event bus fills in the code and
 * starts verification without a tap.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.arrayAdapter.CountryCodeArrayAdapter;
import co.uk.raldania.loko.communication.event.VerificationCodeEvent;
import co.uk.raldania.loko.gui.dialog.ConnectionErrorDialog;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.RegisterActivityInterface;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

import java.io.UnsupportedEncodingException;

public class RegisterPhoneNumberFragment extends EventBusFragment {
    private static final String TAG = RegisterBusinessFragment.class.getName();
    private static final String IS_SENT_SMS_SAVE_STATE = "isSentSMSSaveState";

    @Bind(R.id.register_phone_layout)
    LinearLayout mRegisterPhoneLayout;
    @Bind(R.id.register_verification_phone)
    LinearLayout mRegisterVerificationPhone;
    @Bind(R.id.spinner_countryCode)
    Spinner mSpinnerCountryCode;
    @Bind(R.id.edit_phone)
    EditTextCancelingError mEditPhone;
    @Bind(R.id.register_phone_password)
    EditTextCancelingError mPasswordEdit;
    @Bind(R.id.register_phone_text_view)
    TextView mPhoneTextView;
    @Bind(R.id.verification_code)
    EditTextCancelingError mVerificationCode;
    private ConnectionErrorDialog mConnectionErrorDialog;
    private RegisterActivityInterface mRegisterListener;

    /**
     * Selects which layout onCreateView shows. It starts false, is set true only by
     * showVerificationView, and is restored in onCreate.
     */
    private boolean isSentSMS = false;

    /**
     * Used only for display. A stored prefix P and phone N give "P N", while sendRegisterSMS joins
     * the same two values without the space.
     */
    private String getFullPhoneWithSpace() {
        return LokoPrefs.getProfilePhoneCountryCodePrefix() + " " + LokoPrefs.getProfilePhone();
    }

    private void sendRegisterSMS() {
        try {
            // Reads the number back from prefs rather than from the fields, so it sends the last
            // values that passed validation.
            mRegisterListener.onRegisterPhoneNumberClicked(LokoPrefs.getProfilePhoneCountryCodePrefix()
                    + LokoPrefs.getProfilePhone(), LokoPrefs.getProfilePassword(), LokoPrefs.getProfilePhoneCountryCode());
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed. No SMS is requested and the user sees nothing.
            e.printStackTrace();
        }
    }

    private void sentVerifyCode() {
        // The code is only sent once it has the expected number of digits
        if (mVerificationCode.getText().toString().length() != LokoApplication.getInstance().getResources().getInteger(R.integer.verification_code_length)) {
            // A wrong-length code only marks the field with an error and nothing is sent. For
            // example, with a length resource of 6, the entry "12345" stops here.
            mVerificationCode.setError(LokoApplication.getInstance().getString(R.string.wrong_verification_code));
        } else {
            try {
                mRegisterListener.onVerifyAccountClicked(mVerificationCode.getText().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void setColorEditTextColorFilters() {
        Utils.setFocusChangedToEditText(mPasswordEdit, mEditPhone);
        Utils.setColorFilterToEditText(mPasswordEdit, mEditPhone);
    }

    private void showRegisterView() {
        if(mRegisterListener != null) {
            // The country list is only filled while a listener is attached. The selected position
            // later indexes this same list in getPhone and registerViaPhoneNumber.
            mSpinnerCountryCode.setAdapter(new CountryCodeArrayAdapter(getActivity(), mRegisterListener.getCountryCodes()));
        }
        mRegisterPhoneLayout.setVisibility(View.VISIBLE);
        mRegisterVerificationPhone.setVisibility(View.GONE);
    }

    public void clearPhoneNumberField() {
        mEditPhone.setText("");
        mEditPhone.requestFocus();
    }

    /**
     * Formats "prefix number" from the spinner's current entry and the raw field text. It needs an
     * attached listener and bound views.
     */
    public String getPhone() {
        return mRegisterListener.getCountryCodes().get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber()
                + " " + mEditPhone.getText().toString();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a clear message when the host activity does not implement the
            // callback interface the click handlers depend on.
            mRegisterListener = (RegisterActivityInterface) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RegisterActivityInterface");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be restored before onCreateView runs, because that method picks the
        // visible step from it.
        readFromSaveState(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_register_phone_number, container, false);
        // Binding has to come before the colour filters and the step choice, since both touch
        // bound fields.
        ButterKnife.bind(this, v);
        setColorEditTextColorFilters();
        if (isSentSMS) {
            showVerificationView();
        } else {
            showRegisterView();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null until the next onCreateView. Any handler running
        // in between would fail.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRegisterListener = null;
    }

    @SuppressWarnings("unused")
    public void onEvent(final VerificationCodeEvent event) {
        // Events without a code are ignored. Otherwise the code goes through the same length check
        // as a manual tap.
        if (event != null && event.getCode() != null) {
            mVerificationCode.setText(event.getCode());
            verifyAccount();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_SENT_SMS_SAVE_STATE, isSentSMS);
    }

    public void readFromSaveState(Bundle savedState) {
        // A null or empty bundle leaves the default false, so a fresh fragment starts on the phone
        // step.
        if (savedState != null && (!savedState.isEmpty())) {
            isSentSMS = savedState.getBoolean(IS_SENT_SMS_SAVE_STATE, false);
        }
    }

    @OnClick(R.id.register_phone_button)
    void registerViaPhoneNumber() {
        // The checks short-circuit left to right. Connectivity is tested first and may show a
        // popup, then empty fields, then the password, then the number against the selected
        // country's prefix. Nothing is stored unless all four pass.
        if (Utils.checkInternetConnectionAndShowPopUp(getActivity())
                && Utils.checkIfEditTextNotEmpty(getActivity(), mPasswordEdit, mEditPhone)
                && Utils.isValidPassword(mPasswordEdit, getActivity())
                && Utils.isValidPhoneNumberWithAreaCode(mRegisterListener.getCountryCodes().get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber(), mEditPhone, getActivity())) {
            LokoPrefs.setProfilePassword(mPasswordEdit.getText().toString());
            LokoPrefs.setProfilePhone(mEditPhone.getText().toString());

            // The country code and prefix both come from the same selected spinner entry, so the
            // two prefs stay consistent.
            LokoPrefs.setProfilePhoneCountryCode(mRegisterListener.getCountryCodes().get(mSpinnerCountryCode.getSelectedItemPosition()).getCountryCode());
            LokoPrefs.setProfilePhoneCountryCodePrefix(mRegisterListener.getCountryCodes().get(mSpinnerCountryCode.getSelectedItemPosition()).getPrefixNumber());

            // This does not switch to the verification layout. That happens only when
            // showVerificationView is called.
            sendRegisterSMS();
        }
    }

    @OnClick(R.id.register_verification_resend_sms_button)
    void resendSMS() {
        // Resends using the prefs from the last successful registration, not the current field
        // contents.
        sendRegisterSMS();
    }

    public void showVerificationView() {
        mRegisterVerificationPhone.setVisibility(View.VISIBLE);
        mRegisterPhoneLayout.setVisibility(View.GONE);
        mPhoneTextView.setText(getFullPhoneWithSpace());
        // Setting the flag here makes onSaveInstanceState keep the verification step across
        // recreation.
        isSentSMS = true;
    }

    @OnClick(R.id.register_verification_verify_button)
    void verifyAccount() {
        sentVerifyCode();
    }
}
