/*
 * Registration screen callbacks: they cover login navigation, sign-up fields, country codes, phone
 * registration, account verification and the next and finished steps.
 */
package co.uk.raldania.loko.gui.interfaces;

import co.uk.raldania.loko.model.CountryCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public interface RegisterActivityInterface {

    void startLoginActivity();

    /**
     * Both password fields are passed, along with the other fields; implementations may throw
     * UnsupportedEncodingException, so callers must handle it, as with the phone and verify calls.
     */
    void onRegisterClicked(String firstName, String lastName, String email, String password, String phone, String countryCode, String password2) throws UnsupportedEncodingException;

    ArrayList<CountryCode> getCountryCodes();

    void onFinishedClicked(boolean isSuccess);

    void onRegisterPhoneNumberClicked(String code, String phone, String email) throws UnsupportedEncodingException;

    void onVerifyAccountClicked(String code) throws UnsupportedEncodingException;

    public void onNextClicked();
}
