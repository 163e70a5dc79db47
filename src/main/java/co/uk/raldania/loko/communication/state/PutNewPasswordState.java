package co.uk.raldania.loko.communication.state;

/**
 * OK, an invalid-password error, an expired-token error, or a general error.
 */
public enum PutNewPasswordState {
    OK,
    ERROR_INVALID_PASSWORD,
    ERROR,
    ERROR_PASSWORD_TOKEN_EXPIRED
}
