/*
 * Defers RestRequestHelper.performConfirmAccount: the static factory stores the helper, a string
 * and a callback in final fields, and run forwards the string and callback unchanged.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class ConfirmAccountRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final String text;
    private final Callback callback;

    private ConfirmAccountRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new ConfirmAccountRunnable(owner, text, callback);
    }

    /**
     * Returns a new object on each call. No argument is validated, so nulls are passed on to the
     * helper when run executes.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new ConfirmAccountRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        owner.performConfirmAccount(text, callback);
    }
}
