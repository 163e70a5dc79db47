/*
 * Runnable that fetches one page of favorite maps with the current token. It wraps the caller's
 * callback with itself in RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$23 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ int val$page;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$23(RestRequestHelper this$0, int page, Callback callback) {
        this.this$0 = this$0;
        this.val$page = page;
        this.val$callback = callback;
    }

    public void run() {
        // Sets the running thread to priority 10, Android's background level, before the call, and
        // the change stays on that thread after run returns.
        android.os.Process.setThreadPriority(10);
        this.this$0.mRestRequest.getPagedFavoriteMaps(LokoPrefs.getToken(), this.val$page, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
