/*
 * Defers RestRequestHelper.performPutParticipantsMyStatus with four captured values: a long id, a
 * string, a ParticipantState and a Retrofit callback. All are fixed when create runs, and run
 * forwards them in that order.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.enumeration.ParticipantState;

import retrofit.Callback;

final class PutParticipantsMyStatusRunnable implements Runnable {
    private final RestRequestHelper owner;
    private final long id;
    private final String text;
    /**
     * An enum reference that may be null; it is passed to the helper without any check.
     */
    private final ParticipantState state;
    private final Callback callback;

    private PutParticipantsMyStatusRunnable(RestRequestHelper owner, long id, String text, ParticipantState state, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.text = text;
        this.state = state;
        this.callback = callback;
    }

    private static Runnable createCapturing(RestRequestHelper owner, long id, String text, ParticipantState state, Callback callback) {
        return new PutParticipantsMyStatusRunnable(owner, id, text, state, callback);
    }

    /**
     * Each call yields an independent instance, so queuing two with different states issues two
     * separate helper calls.
     */
    public static Runnable create(RestRequestHelper restRequestHelper, long id, String text, ParticipantState participantState, Callback callback) {
        return new PutParticipantsMyStatusRunnable(restRequestHelper, id, text, participantState, callback);
    }

    @Override
    public void run() {
        owner.performPutParticipantsMyStatus(id, text, state, callback);
    }
}
