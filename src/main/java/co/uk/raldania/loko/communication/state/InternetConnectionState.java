package co.uk.raldania.loko.communication.state;

/**
 * Two connectivity values, ONLINE and OFFLINE, with no other data.
 */
public enum InternetConnectionState {
    ONLINE,
    OFFLINE
}
