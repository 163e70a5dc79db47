/*
 * Runnable that sends a delete-friend request for one user, turning the int id into its decimal
 * string, so 42 becomes "42". It passes itself, with the caller's callback, to
 * RestRequestHelper$RefreshTokenCallback, which gives that wrapper a handle to run this same
 * request again.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$10 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ RestRequestHelper this$0;
    final /* synthetic */ int val$userId;

    RestRequestHelper$10(RestRequestHelper this$0, int userId, Callback callback) {
        this.this$0 = this$0;
        this.val$userId = userId;
        this.val$callback = callback;
    }

    public void run() {
        // The token is read from LokoPrefs when run executes, not at construction, so each run
        // uses the token stored at that moment.
        this.this$0.mRestRequest.deleteFriend(LokoPrefs.getToken(), Integer.toString(this.val$userId), new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
