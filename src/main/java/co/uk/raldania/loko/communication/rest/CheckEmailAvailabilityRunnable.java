/*
 * Captures a RestRequestHelper, a string and a Retrofit callback so that a later run calls the
 * helper's performPostCheckEmailAvailablity with exactly those values, which lets the call be
 * queued on any thread or executor that takes a Runnable.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class CheckEmailAvailabilityRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final String text;
    private final Callback callback;

    private CheckEmailAvailabilityRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new CheckEmailAvailabilityRunnable(owner, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new CheckEmailAvailabilityRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        // Arguments are not checked at creation, so a null helper only shows up here as a
        // NullPointerException.
        owner.performPostCheckEmailAvailablity(text, callback);
    }
}
