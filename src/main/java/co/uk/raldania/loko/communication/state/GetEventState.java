package co.uk.raldania.loko.communication.state;

/**
 * OK, ERROR or REMOVED, so a removed event is kept apart from a general error.
 */
public enum GetEventState {
    OK,
    ERROR,
    REMOVED,
}
