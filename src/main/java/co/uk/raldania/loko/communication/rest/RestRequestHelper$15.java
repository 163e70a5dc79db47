/*
 * Runnable that reports an event to the server with a reason, sending the event id as a string and
 * the token read at run time. It wraps the caller's callback with itself in
 * RestRequestHelper$RefreshTokenCallback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.basic.ReasonPost;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import retrofit.Callback;

class RestRequestHelper$15 implements Runnable {
    final /* synthetic */ EventBasic val$event;
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ int val$reason;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$15(RestRequestHelper this$0, EventBasic eventBasic, int reason, Callback callback) {
        this.this$0 = this$0;
        this.val$event = eventBasic;
        this.val$reason = reason;
        this.val$callback = callback;
    }

    public void run() {
        // Reason code 0 maps to "inaccurate", and every other value, such as 1 or -1, maps to
        // "spam".
        this.this$0.mRestRequest.reportEvent(String.valueOf(this.val$event.getId()), LokoPrefs.getToken(), new ReasonPost(this.val$reason == 0 ? "inaccurate" : "spam"), new RestRequestHelper$RefreshTokenCallback<>(this.this$0, this.val$callback, this));
    }
}
