/*
 * Callback for a follow request that, on success, raises the stored following count by one and
 * logs the new total. On failure it only logs the error message, leaving the count unchanged.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RestRequestHelper$1 implements Callback<Response> {
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$1(RestRequestHelper this$0) {
        this.this$0 = this$0;
    }

    public void success(Response response, Response response2) {
        LokoPrefs.setFollowingNumber(LokoPrefs.getFollowingNumber() + 1);
        // Both outcomes log at error level under the same tag.
        Logger.logError("postFollow", "success " + LokoPrefs.getFollowingNumber());
    }

    public void failure(RetrofitError retrofitError) {
        Logger.logError("postFollow", "failure " + retrofitError.getMessage());
    }
}
