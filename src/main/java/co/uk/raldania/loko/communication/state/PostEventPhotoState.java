/*
 * OK or OTHER_ERROR, with no more specific error value in the type.
 */
package co.uk.raldania.loko.communication.state;

public enum PostEventPhotoState {
    OK,
    OTHER_ERROR
}
