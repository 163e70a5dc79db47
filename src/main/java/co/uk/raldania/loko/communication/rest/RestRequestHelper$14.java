/*
 * Callback for a user-activities request that posts a GetUserAcitivitesEvent on the application
 * event bus. That event carries OK and the response on success, or ERROR alone on failure.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.event.GetUserAcitivitesEvent;
import co.uk.raldania.loko.communication.rest.response.GetUsersActivityResponse;
import co.uk.raldania.loko.communication.state.GetUserActivitiesState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RestRequestHelper$14 implements Callback<GetUsersActivityResponse> {
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$14(RestRequestHelper this$0) {
        this.this$0 = this$0;
    }

    public void success(GetUsersActivityResponse getUserActivityResponse, Response response) {
        // This logs under the "getUserProfile" tag, the same tag the profile callback uses, so log
        // lines from both requests share one tag.
        Logger.logInfo("getUserProfile", "success");
        LokoApplication.getEventBus().post(new GetUserAcitivitesEvent(GetUserActivitiesState.OK, getUserActivityResponse));
    }

    public void failure(RetrofitError retrofitError) {
        LokoApplication.getEventBus().post(new GetUserAcitivitesEvent(GetUserActivitiesState.ERROR));
        Logger.logInfo("getUserProfile", "failure");
    }
}
