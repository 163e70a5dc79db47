/*
 * Runnable that requests details of the user's own maps with the current token. MapCallbacks
 * builds the callback from this Runnable and the isEventNeeded flag captured at construction.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.MapCallbacks;

class RestRequestHelper$21 implements Runnable {
    final /* synthetic */ boolean val$isEventNeeded;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$21(RestRequestHelper this$0, boolean isEventNeeded) {
        this.this$0 = this$0;
        this.val$isEventNeeded = isEventNeeded;
    }

    public void run() {
        this.this$0.mRestRequest.getMyMapsDetails(LokoPrefs.getToken(), MapCallbacks.getMyMapsDetails(this, this.val$isEventNeeded));
    }
}
