/*
 * Captures a RestRequestHelper and a Retrofit callback; run calls the helper's
 * performGetReferredBy with that callback, so the call can be posted elsewhere instead of made at
 * once.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetReferredByRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final Callback callback;

    private GetReferredByRunnable(RestRequestHelper owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, Callback callback) {
        return new GetReferredByRunnable(owner, callback);
    }

    /**
     * No arguments are checked, and a new instance is built on each call.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, Callback callback) {
        return new GetReferredByRunnable(restRequestHelper, callback);
    }

    @Override
    public void run() {
        owner.performGetReferredBy(callback);
    }
}
