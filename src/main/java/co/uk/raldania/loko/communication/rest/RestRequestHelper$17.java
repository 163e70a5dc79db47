/*
 * Runnable that asks for other users' locations using a UserLocationGet query. It does not take a
 * callback from the caller and instead builds one from UserCallbacks based on the query's
 * grouping.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.UserCallbacks;
import co.uk.raldania.loko.communication.rest.post.UserLocationGet;

class RestRequestHelper$17 implements Runnable {
    final /* synthetic */ UserLocationGet val$mUseerLocationGet;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$17(RestRequestHelper this$0, UserLocationGet userLocationGet) {
        this.this$0 = this$0;
        this.val$mUseerLocationGet = userLocationGet;
    }

    public void run() {
        // getGroupBy is read when run executes, so the callback matches the grouping the query has
        // at send time.
        this.this$0.mRestRequest.getUsersLocationOther(LokoPrefs.getToken(), this.val$mUseerLocationGet, new RestRequestHelper$RefreshTokenCallback<>(this.this$0, UserCallbacks.refreshUserPositionCallback(this.val$mUseerLocationGet.getGroupBy()), this));
    }
}
