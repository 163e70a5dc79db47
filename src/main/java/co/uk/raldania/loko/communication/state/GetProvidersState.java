package co.uk.raldania.loko.communication.state;

/**
 * Success or failure as OK or ERROR, holding no further data.
 */
public enum GetProvidersState {
    OK,
    ERROR
}
