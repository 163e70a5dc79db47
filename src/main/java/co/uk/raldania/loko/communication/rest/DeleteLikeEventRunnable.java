/*
 * Packages a call to RestRequestHelper.performDeleteLikeEvent with a long id and a Retrofit
 * callback, so the call can be scheduled and then made later through run.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class DeleteLikeEventRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final long id;
    private final Callback callback;

    private DeleteLikeEventRunnable(RestRequestHelper owner, long id, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, Callback callback) {
        return new DeleteLikeEventRunnable(owner, id, callback);
    }

    /**
     * Each call creates a separate instance. The id is fixed at this point and is not read again
     * when run executes.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, long id, Callback callback) {
        return new DeleteLikeEventRunnable(restRequestHelper, id, callback);
    }

    @Override
    public void run() {
        owner.performDeleteLikeEvent(id, callback);
    }
}
