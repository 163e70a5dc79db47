package co.uk.raldania.loko.communication.state;

/**
 * Two values, LOGOUT and OTHER, with no further data.
 */
public enum SkipState {
    LOGOUT,
    OTHER
}
