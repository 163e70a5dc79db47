package co.uk.raldania.loko.communication.state;

/**
 * Single value, REFRESH_MY_MAPS, with no payload or behaviour.
 */
public enum RefreshMyMapsState {
    REFRESH_MY_MAPS

}
