/*
 * Runnable that uploads one photo with its attribution text to a place, reading the token when it
 * runs. It wraps the caller's callback in RestRequestHelper$RefreshTokenCallback, with itself as
 * the request to repeat.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;
import retrofit.mime.TypedFile;

class RestRequestHelper$13 implements Runnable {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ String val$attributions;
    final /* synthetic */ long val$placeId;
    final /* synthetic */ TypedFile val$photo;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$13(RestRequestHelper this$0, long placeId, TypedFile photo, String attributions, Callback callback) {
        this.this$0 = this$0;
        this.val$placeId = placeId;
        this.val$photo = photo;
        this.val$attributions = attributions;
        this.val$callback = callback;
    }

    public void run() {
        // Running this again sends the same TypedFile object and attribution string.
        this.this$0.mRestRequest.postPhotoToPlace(this.val$placeId, LokoPrefs.getToken(), this.val$photo, this.val$attributions, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
