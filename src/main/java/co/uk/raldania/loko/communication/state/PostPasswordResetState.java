/*
 * OK, a general error, or a separate invalid-email error.
 */
package co.uk.raldania.loko.communication.state;

public enum PostPasswordResetState {
    OK,
    ERROR,
    ERROR_INVALID_EMAIL
}
