/*
 * Runnable that posts a referral using the referred-by user id stored in LokoPrefs and the current
 * token. Its callback comes from GeneralCallbacks and is built from this Runnable.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.GeneralCallbacks;

class RestRequestHelper$20 implements Runnable {
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$20(RestRequestHelper this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.mRestRequest.postReferralUser(LokoPrefs.getToken(), LokoPrefs.getReferredByUserId(), GeneralCallbacks.postReferralUserAfterDownloadFromGooglePlay(this));
    }
}
