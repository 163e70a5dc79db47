/*
 * Stores a RestRequestHelper and a Retrofit callback, and run passes that callback to the helper's
 * performGetCountryCode. No other input is captured.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetCountryCodeRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final Callback callback;

    private GetCountryCodeRunnable(RestRequestHelper owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, Callback callback) {
        return new GetCountryCodeRunnable(owner, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, Callback callback) {
        return new GetCountryCodeRunnable(restRequestHelper, callback);
    }

    @Override
    public void run() {
        // Called on the thread that runs this object, which may differ from the creator's.
        owner.performGetCountryCode(callback);
    }
}
