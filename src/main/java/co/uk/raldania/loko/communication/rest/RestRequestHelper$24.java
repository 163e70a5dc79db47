/*
 * Runnable that fetches the maps of the user whose long id was captured at construction, using the
 * token read at run time. It wraps the caller's callback with itself in
 * RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$24 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ long val$userId;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$24(RestRequestHelper this$0, long userId, Callback callback) {
        this.this$0 = this$0;
        this.val$userId = userId;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.getUserMaps(LokoPrefs.getToken(), this.val$userId, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
