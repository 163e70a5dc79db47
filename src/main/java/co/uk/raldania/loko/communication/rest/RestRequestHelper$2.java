/*
 * Callback that, on success, lowers the stored following count by one and logs under the
 * "postFollow" tag. On failure it only logs, leaving the count unchanged.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RestRequestHelper$2 implements Callback<Response> {
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$2(RestRequestHelper this$0) {
        this.this$0 = this$0;
    }

    public void success(Response response, Response response2) {
        // The count is not clamped, so a stored 0 becomes -1.
        LokoPrefs.setFollowingNumber(LokoPrefs.getFollowingNumber() - 1);
        Logger.logError("postFollow", "success");
    }

    public void failure(RetrofitError retrofitError) {
        Logger.logError("postFollow", "failure");
    }
}
