/*
 * Defers RestRequestHelper.performGetUserProfile: a long id and a Retrofit callback are stored at
 * creation and forwarded in that order when run executes.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetUserProfileRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Primitive long copied at creation, so it is never null and changes in the caller do not
     * affect it.
     */
    private final long id;
    private final Callback callback;

    private GetUserProfileRunnable(RestRequestHelper owner, long id, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, Callback callback) {
        return new GetUserProfileRunnable(owner, id, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, long id, Callback callback) {
        return new GetUserProfileRunnable(restRequestHelper, id, callback);
    }

    @Override
    public void run() {
        owner.performGetUserProfile(id, callback);
    }
}
