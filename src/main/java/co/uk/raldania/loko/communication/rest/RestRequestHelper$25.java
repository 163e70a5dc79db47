/*
 * Runnable that fetches saved maps with the token read when it runs, wrapping the caller's
 * callback together with itself in RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$25 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$25(RestRequestHelper this$0, Callback callback) {
        this.this$0 = this$0;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.getSavedMaps(LokoPrefs.getToken(), new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
