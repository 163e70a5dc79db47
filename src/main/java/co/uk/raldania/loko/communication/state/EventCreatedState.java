/*
 * Success value OK plus four errors: place, event, photo, and anything else.
 */
package co.uk.raldania.loko.communication.state;

public enum EventCreatedState {
    OK,
    ERROR_PLACE,
    ERROR_EVENT,
    ERROR_PHOTO,
    OTHER_ERROR
}
