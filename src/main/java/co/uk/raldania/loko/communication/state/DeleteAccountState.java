/*
 * Three values: success, a password-specific error, and a general error.
 */
package co.uk.raldania.loko.communication.state;

public enum DeleteAccountState {
    OK,
    ERROR_PASSWORD,
    ERROR
}
