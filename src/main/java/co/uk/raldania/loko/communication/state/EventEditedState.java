/*
 * Success value OK plus errors for the event, the owner, or anything else.
 */
package co.uk.raldania.loko.communication.state;

public enum EventEditedState {
    OK,
    ERROR_EVENT,
    ERROR_OWNER,
    OTHER_ERROR,
}
