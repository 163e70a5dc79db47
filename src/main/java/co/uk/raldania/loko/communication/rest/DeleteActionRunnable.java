/*
 * Wraps a call to RestRequestHelper.performDeleteAction as a Runnable: the helper, a string and a
 * Retrofit callback are captured at creation and passed on unchanged when run executes.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class DeleteActionRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final String text;
    private final Callback callback;

    private DeleteActionRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new DeleteActionRunnable(owner, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new DeleteActionRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        // Executes on whichever thread calls run, not necessarily the thread that called create.
        owner.performDeleteAction(text, callback);
    }
}
