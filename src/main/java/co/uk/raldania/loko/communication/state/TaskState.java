package co.uk.raldania.loko.communication.state;

/**
 * Generic two-value result, OK or ERROR, with no attached data.
 */
public enum TaskState {
    OK,
    ERROR
}
