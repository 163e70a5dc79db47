/*
 * Runnable that posts one UserLocation with the token read at run time. It wraps the caller's
 * callback together with itself in RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.model.UserLocation;

import retrofit.Callback;

class RestRequestHelper$16 implements Runnable {
    final /* synthetic */ Callback val$callback;
    /**
     * The object is passed on as the same reference, not a copy made here, so changes made to it
     * before run are what gets sent.
     */
    final /* synthetic */ UserLocation val$userLocation;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$16(RestRequestHelper this$0, UserLocation userLocation, Callback callback) {
        this.this$0 = this$0;
        this.val$userLocation = userLocation;
        this.val$callback = callback;
    }

    public void run() {
        this.this$0.mRestRequest.postUserLocation(LokoPrefs.getToken(), this.val$userLocation, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
