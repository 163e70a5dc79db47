/*
 * Runs a two-step business sign-up form inside one layout: the account block (email and password)
 * and the company block are swapped by visibility, and isCompanyDetailsDisplayed records which one
 * shows. The flag is written in onSaveInstanceState, read in onCreate and applied in onCreateView,
 * so a recreated fragment reopens the same step. The next button validates the account fields
 * before switching. The register button checks connectivity and the required company fields,
 * stores the credentials in LokoPrefs and hands all seven values to the host through
 * RegisterActivityInterface. backFromCompanyDetails and clearEmailIsAlreadyTaken return the form
 * to the first step.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.RegisterActivityInterface;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

import java.io.UnsupportedEncodingException;

/**
 * Business sign-up in two steps: email and password first, then the company details. The result
 * arrives in RegisterActivity as a PostRegistrationState.
 */
public class RegisterBusinessFragment extends EventBusFragment {
    /**
     * Bundle key for the step flag, shared by onSaveInstanceState and onCreate.
     */
    private static final String COMPANY_DETAILS_SAVE_STATE = "companyDetailsSaveState";

    @Bind(R.id.register_business_account_layout)
    LinearLayout mAccountLayout;
    @Bind(R.id.register_business_company_layout)
    LinearLayout mCompanyLayout;
    @Bind(R.id.register_business_email)
    EditTextCancelingError mEmailEdit;
    @Bind(R.id.register_business_password)
    EditTextCancelingError mPasswordEdit;
    @Bind(R.id.register_business_company_name)
    EditTextCancelingError mCompanyNameEdit;
    @Bind(R.id.register_business_website)
    EditTextCancelingError mWebsiteEdit;
    @Bind(R.id.register_business_address)
    EditTextCancelingError mAddressEdit;
    @Bind(R.id.register_business_contact_name)
    EditTextCancelingError mContactNameEdit;
    @Bind(R.id.register_business_phone)
    EditTextCancelingError mPhoneEdit;
    /**
     * The host activity, set in onAttach and nulled in onDetach; registerBusiness sends the form
     * through it.
     */
    private RegisterActivityInterface mRegisterListener;

    /**
     * true while the company block is visible; outside onCreate only showAccountDetails and
     * showCompanyDetails change it, so it matches the visible layout.
     */
    private boolean isCompanyDetailsDisplayed = false;

    public boolean areCompanyDetailsDisplayed() {
        return isCompanyDetailsDisplayed;
    }

    public void backFromCompanyDetails() {
        showAccountDetails();
    }

    /**
     * Returns to the account step, empties the email and moves focus to it, so the user types a
     * new address while the password stays filled.
     */
    public void clearEmailIsAlreadyTaken() {
        showAccountDetails();
        mEmailEdit.setText("");
        mEmailEdit.requestFocus();
    }

    public String getEmail() {
        // Reads the live field, so it needs the view bound, between onCreateView and
        // onDestroyView.
        return mEmailEdit.getText().toString();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The cast fails at attach time for a host lacking the interface; the rethrow adds the
        // host's name to the message.
        try {
            mRegisterListener = (RegisterActivityInterface) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RegisterActivityInterface");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so the flag keeps its default false and
        // the account step shows.
        if (savedInstanceState != null) {
            isCompanyDetailsDisplayed = savedInstanceState.getBoolean(COMPANY_DETAILS_SAVE_STATE, false);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_register_business, container, false);
        // Binding must come before the colour filters and the show methods, which all touch the
        // bound views.
        ButterKnife.bind(this, v);
        Utils.setColorEditTextColorFilters(mEmailEdit, mPasswordEdit, mCompanyNameEdit, mWebsiteEdit,
                mAddressEdit, mContactNameEdit, mPhoneEdit);
        // Applies the step read in onCreate; the show methods set the flag again, which keeps it
        // equal to what is on screen.
        if (isCompanyDetailsDisplayed) {
            showCompanyDetails();
        } else {
            showAccountDetails();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are released; the step flag lives in the fragment and survives until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRegisterListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(COMPANY_DETAILS_SAVE_STATE, isCompanyDetailsDisplayed);
    }

    /**
     * The company step opens only for a valid email and password.
     */
    @OnClick(R.id.register_business_next_button)
    void goToCompanyDetails() {
        // The && chain short-circuits: an empty field stops before the email check, and an invalid
        // email stops before the password check. Example: an empty password fails the first check
        // and the form stays on the account step.
        if (Utils.checkIfEditTextNotEmpty(getActivity(), mEmailEdit, mPasswordEdit)
                && Utils.isValidEmail(mEmailEdit, (ActionBarActivity) getActivity())
                && Utils.isValidPassword(mPasswordEdit, getActivity())) {
            showCompanyDetails();
        }
    }

    /**
     * The website is optional; the other company fields must be filled. The values go in the order
     * that RestRequestHelper.postRegisterBusiness passes on to RegisterBusinessPost. The email and
     * password are kept for the business login that follows the confirmation.
     */
    @OnClick(R.id.register_business_button)
    void registerBusiness() {
        // Connectivity is checked first, so without a connection the field checks are skipped. The
        // website is not in the required list, so an empty website passes on as "".
        if (Utils.checkInternetConnectionAndShowPopUp(getActivity())
                && Utils.checkIfEditTextNotEmpty(getActivity(), mCompanyNameEdit, mAddressEdit, mContactNameEdit, mPhoneEdit)) {
            // The credentials are stored before the listener call and remain stored even if that
            // call throws.
            LokoPrefs.setProfileEmail(mEmailEdit.getText().toString());
            LokoPrefs.setProfilePassword(mPasswordEdit.getText().toString());
            try {
                // All seven arguments are Strings in the order email, password, website, company
                // name, address, contact name, phone; a swap in the interface's parameter order
                // would still compile, so the two must be kept in step.
                mRegisterListener.onRegisterClicked(mEmailEdit.getText().toString(), mPasswordEdit.getText().toString(),
                        mWebsiteEdit.getText().toString(), mCompanyNameEdit.getText().toString(),
                        mAddressEdit.getText().toString(), mContactNameEdit.getText().toString(),
                        mPhoneEdit.getText().toString());
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only printed; the user sees no message.
                e.printStackTrace();
            }
        }
    }

    private void showAccountDetails() {
        mAccountLayout.setVisibility(View.VISIBLE);
        mCompanyLayout.setVisibility(View.GONE);
        isCompanyDetailsDisplayed = false;
    }

    private void showCompanyDetails() {
        // The company block is made visible before the account block is hidden, and focus moves to
        // the company name so typing starts on the first field of this step.
        mCompanyLayout.setVisibility(View.VISIBLE);
        mAccountLayout.setVisibility(View.GONE);
        isCompanyDetailsDisplayed = true;
        mCompanyNameEdit.requestFocus();
    }
}
