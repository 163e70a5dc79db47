/*
 * Defers RestRequestHelper.performGetPhoneNumberFromResetLink: create keeps the helper, a string
 * and a Retrofit callback, and run hands the string and callback to that method unchanged.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class PhoneNumberFromResetLinkRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Stored exactly as passed. This class neither trims nor validates it, so null or empty values
     * reach the helper.
     */
    private final String text;
    private final Callback callback;

    private PhoneNumberFromResetLinkRunnable(RestRequestHelper owner, String text, Callback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, String text, Callback callback) {
        return new PhoneNumberFromResetLinkRunnable(owner, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, String text, Callback callback) {
        return new PhoneNumberFromResetLinkRunnable(restRequestHelper, text, callback);
    }

    @Override
    public void run() {
        owner.performGetPhoneNumberFromResetLink(text, callback);
    }
}
