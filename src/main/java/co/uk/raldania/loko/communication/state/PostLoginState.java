package co.uk.raldania.loko.communication.state;

/**
 * Login outcome with one success value, LOGGED_IN, and five failure values.
 */
public enum PostLoginState {
    LOGGED_IN,
    AUTHENTICATION_FAILED,
    FACEBOOK_TOKEN_INCORRECT,
    OTHER_ERROR,
    ACCOUNT_NOT_CONFIRMED,
    ACCOUNT_DOES_NOT_EXIST
}
