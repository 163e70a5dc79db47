/*
 * Runnable that posts a referral for the given user's id, sent as a string, with the current
 * token. Its callback comes from GeneralCallbacks, built from this Runnable and the user, rather
 * than from the caller.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.GeneralCallbacks;
import co.uk.raldania.loko.model.user.app.User;

class RestRequestHelper$19 implements Runnable {
    final /* synthetic */ User val$user;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$19(RestRequestHelper this$0, User user) {
        this.this$0 = this$0;
        this.val$user = user;
    }

    public void run() {
        this.this$0.mRestRequest.postReferralUser(LokoPrefs.getToken(), String.valueOf(this.val$user.getUserId()), GeneralCallbacks.postReferralUserCreateCallback(this, this.val$user));
    }
}
