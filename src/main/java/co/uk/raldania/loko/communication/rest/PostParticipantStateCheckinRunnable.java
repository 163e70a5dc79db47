/*
 * Defers RestRequestHelper.performPostParticipantStateCheckin with a long id, a string and a
 * Retrofit callback, which create captures and run forwards in that exact order.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.Callback;

final class PostParticipantStateCheckinRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final long id;
    private final String text;
    private final Callback callback;

    private PostParticipantStateCheckinRunnable(RestRequestHelper owner, long id, String text, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.text = text;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, String text, Callback callback) {
        return new PostParticipantStateCheckinRunnable(owner, id, text, callback);
    }

    /**
     * Argument order here matches the helper call: id, then string, then callback. A new instance
     * is made on each call, and nothing is validated.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, long id, String text, Callback callback) {
        return new PostParticipantStateCheckinRunnable(restRequestHelper, id, text, callback);
    }

    @Override
    public void run() {
        owner.performPostParticipantStateCheckin(id, text, callback);
    }
}
