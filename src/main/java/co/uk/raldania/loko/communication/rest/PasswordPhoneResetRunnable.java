/*
 * Wraps RestRequestHelper.performPostPasswordPhoneReset as a Runnable: the helper, a string and a
 * Retrofit callback are captured when create is called and passed through untouched in run.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class PasswordPhoneResetRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final String text;
    private final Callback callback;

    private PasswordPhoneResetRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new PasswordPhoneResetRunnable(owner, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new PasswordPhoneResetRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        // Running the same instance again repeats the call with identical arguments, since every
        // field is final.
        owner.performPostPasswordPhoneReset(text, callback);
    }
}
