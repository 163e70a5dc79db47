/*
 * Callback for a user-profile request that reports the outcome on the application event bus as a
 * GetUserProfileEvent. It sends OK with the response on success and ERROR with no response on
 * failure. The failure path posts before logging, while the success path logs first.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.event.GetUserProfileEvent;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.state.GetUserByIdState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RestRequestHelper$12 implements Callback<GetUserProfileResponse> {
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$12(RestRequestHelper this$0) {
        this.this$0 = this$0;
    }

    public void success(GetUserProfileResponse getUserProfileResponse, Response response) {
        Logger.logInfo("getUserProfile", "success");
        LokoApplication.getEventBus().post(new GetUserProfileEvent(GetUserByIdState.OK, getUserProfileResponse));
    }

    public void failure(RetrofitError retrofitError) {
        // The RetrofitError is dropped, so subscribers see only the ERROR state.
        LokoApplication.getEventBus().post(new GetUserProfileEvent(GetUserByIdState.ERROR));
        Logger.logInfo("getUserProfile", "failure");
    }
}
