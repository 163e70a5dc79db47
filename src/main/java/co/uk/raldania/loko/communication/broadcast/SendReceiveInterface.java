/*
 * Callback that ResponseReceiver drives, with a value for SUCCESS and the State for every other
 * status.
 */
package co.uk.raldania.loko.communication.broadcast;

public interface SendReceiveInterface {
    void sendValue(int value, String valueText);

    void sendState(ResponseReceiver.State state);
}
