/*
 * Turns a call to RestRequestHelper.performGetPlaceDetails with a long id and a Retrofit callback
 * into a Runnable, so the request can be queued and issued later.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class GetPlaceDetailsRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Primitive long fixed at creation. Unlike the boxed id in GetPlaceInformationRunnable, it can
     * never be null.
     */
    private final long id;
    private final Callback callback;

    private GetPlaceDetailsRunnable(RestRequestHelper owner, long id, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, Callback callback) {
        return new GetPlaceDetailsRunnable(owner, id, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, long id, Callback callback) {
        return new GetPlaceDetailsRunnable(restRequestHelper, id, callback);
    }

    @Override
    public void run() {
        owner.performGetPlaceDetails(id, callback);
    }
}
