package co.uk.raldania.loko.communication.state;

/**
 * OK, NEED_MORE or ERROR, with NEED_MORE kept apart from plain success.
 */
public enum GetUserActivitiesState {
    OK,
    NEED_MORE,
    ERROR
}
