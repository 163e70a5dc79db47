/*
 * OK or an invalid-password error, with no general error value.
 */
package co.uk.raldania.loko.communication.state;

public enum PostNewPasswordState {
    OK,
    ERROR_INVALID_PASSWORD
}
