/*
 * Single value OK, so this type has no error value.
 */
package co.uk.raldania.loko.communication.state;

public enum DeletePhotoState {
    OK
}
