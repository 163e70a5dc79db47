/*
 * Runnable that reports one photo of an event with a reason, sending the event id, photo id,
 * current token and a ReasonPost. It wraps the caller's callback with itself in
 * RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.basic.ReasonPost;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.Photo;

import retrofit.Callback;

class RestRequestHelper$18 implements Runnable {
    final /* synthetic */ EventBasic val$event;
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ int val$reason;
    final /* synthetic */ Photo val$photo;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$18(RestRequestHelper this$0, EventBasic eventBasic, Photo photo, int reason, Callback callback) {
        this.this$0 = this$0;
        this.val$event = eventBasic;
        this.val$photo = photo;
        this.val$reason = reason;
        this.val$callback = callback;
    }

    public void run() {
        // Reason code 0 becomes "sensitive" and any other value becomes "spam", so code 0 here
        // means something different than it does in the event report.
        this.this$0.mRestRequest.reportPhoto(this.val$event.getId(), this.val$photo.getId(), LokoPrefs.getToken(), new ReasonPost(this.val$reason == 0 ? "sensitive" : "spam"), new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
