/*
 * Defers RestRequestHelper.performDeleteComment by storing a long id, a string and a Retrofit
 * callback alongside the helper, then passing them in that same order when run is called.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class DeleteCommentRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Primitive long copied at creation, so the id is never null and later changes in the caller
     * do not reach run.
     */
    private final long id;
    private final String text;
    private final Callback callback;

    private DeleteCommentRunnable(RestRequestHelper owner, long id, String text, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, String text, Callback callback) {
        return new DeleteCommentRunnable(owner, id, text, callback);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, long id, String text, Callback callback) {
        return new DeleteCommentRunnable(restRequestHelper, id, text, callback);
    }

    @Override
    public void run() {
        owner.performDeleteComment(id, text, callback);
    }
}
