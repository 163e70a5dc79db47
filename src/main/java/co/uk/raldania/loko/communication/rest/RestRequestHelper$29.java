/*
 * Runnable that removes a place from a map, passing place id then map id with the token read at
 * run time. It wraps the caller's callback with itself in RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

class RestRequestHelper$29 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ long val$mapId;
    final /* synthetic */ long val$placeId;
    final /* synthetic */ RestRequestHelper this$0;

    /**
     * Both ids are long, so swapping placeId and mapId at a call site would still compile. The
     * required order is placeId, then mapId.
     */
    RestRequestHelper$29(RestRequestHelper this$0, long placeId, long mapId, Callback callback) {
        this.this$0 = this$0;
        this.val$placeId = placeId;
        this.val$mapId = mapId;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.removePlaceFromMap(LokoPrefs.getToken(), this.val$placeId, this.val$mapId, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
