/*
 * Holds a RestRequestHelper and a Retrofit callback so that performGetVersionCheck can be invoked
 * later through run, on whichever thread executes the object.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetVersionCheckRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final Callback callback;

    private GetVersionCheckRunnable(RestRequestHelper owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, Callback callback) {
        return new GetVersionCheckRunnable(owner, callback);
    }

    /**
     * Builds a fresh instance on each call. Nulls are not rejected here and only matter when run
     * executes.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, Callback callback) {
        return new GetVersionCheckRunnable(restRequestHelper, callback);
    }

    @Override
    public void run() {
        owner.performGetVersionCheck(callback);
    }
}
