/*
 * Defers RestRequestHelper.performGetMapBounds: create stores the helper, a string and a Retrofit
 * callback in final fields, and run passes the string and callback on unchanged.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetMapBoundsRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Stored as given, null or empty included; this class does not inspect it.
     */
    private final String text;
    private final Callback callback;

    private GetMapBoundsRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new GetMapBoundsRunnable(owner, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new GetMapBoundsRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        owner.performGetMapBounds(text, callback);
    }
}
