package co.uk.raldania.loko.communication.state;

/**
 * One map download error and two refresh signals, for other and saved maps.
 */
public enum RefreshDrawerFilterState {
    ERROR_DOWNLOADING_MAPS,
    REFRESH_OTHER_MAPS,
    REFRESH_SAVED_MAPS
}
