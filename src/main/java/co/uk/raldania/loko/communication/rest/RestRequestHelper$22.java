/*
 * Runnable that fetches one page of maps shared with the user, using the page number captured at
 * construction and the token read at run time. It wraps the caller's callback with itself in
 * RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$22 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ int val$page;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$22(RestRequestHelper this$0, int page, Callback callback) {
        this.this$0 = this$0;
        this.val$page = page;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.getPagedSharedMapsWithUser(LokoPrefs.getToken(), this.val$page, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
