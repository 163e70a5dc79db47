/*
 * Sixteen registration, phone and code-verification outcomes in one type, mixing progress values
 * such as REGISTERED with errors such as INVALID_CODE.
 */
package co.uk.raldania.loko.communication.state;

public enum PostRegistrationState {
    REGISTERED,
    REGISTERED_BUSINESS,
    EMAIL_ALREADY_TAKEN,
    PASSWORD_TO_SHORT,
    FACEBOOK_TOKEN_INCORRECT,
    OTHER_ERROR,
    WRONG_EMAIL_FORMAT,
    CONFIRMED,
    PICTURE_SAVE,
    REGISTER_PHONE_NUMBER,
    NOT_ACCEPTABLE_PHONE,
    PHONE_ALREADY_TAKEN,
    SERVER_ERROR,
    VERIFY_ACCOUNT_CODE,
    INVALID_CODE,
    ALREADY_VERIFIED_ACCOUNT
}
