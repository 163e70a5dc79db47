package co.uk.raldania.loko.communication.rest;

/**
 * Result of a helper call: the converted result, or the error that ended the call.
 */
public interface Callback<T> {

    void call(T result);

    void onError(Throwable e);
}
