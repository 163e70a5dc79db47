/*
 * Captures a RestRequestHelper and a Retrofit callback so that performTestConnection runs later,
 * when the object is executed, rather than when create is called.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class TestConnectionRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final Callback callback;

    private TestConnectionRunnable(RestRequestHelper owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, Callback callback) {
        return new TestConnectionRunnable(owner, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, Callback callback) {
        return new TestConnectionRunnable(restRequestHelper, callback);
    }

    @Override
    public void run() {
        // A null helper passed to create only fails here, with a NullPointerException.
        owner.performTestConnection(callback);
    }
}
