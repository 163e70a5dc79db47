/*
 * Two success values, connect and disconnect, and one disconnect error only.
 */
package co.uk.raldania.loko.communication.state;

public enum PostProvidersState {
    OK_CONNECT,
    OK_DISCONECCT,
    ERROR_DISCONNECT

}
