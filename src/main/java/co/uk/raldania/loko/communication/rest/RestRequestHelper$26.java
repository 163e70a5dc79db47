/*
 * Runnable that removes one map, identified by its captured id, from favorites using the token
 * read at run time. It wraps the caller's callback with itself in
 * RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$26 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ long val$mapId;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$26(RestRequestHelper this$0, long mapId, Callback callback) {
        this.this$0 = this$0;
        this.val$mapId = mapId;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.deleteMapFromFavorites(LokoPrefs.getToken(), this.val$mapId, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
