/*
 * Wraps two Retrofit requests: position refreshes are posted on the event bus, and user profiles
 * are passed to an app-level callback as a BaseUserApi.
 */
package co.uk.raldania.loko.communication.rest.callback;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.event.GetRefreshUsersPositionEvent;
import co.uk.raldania.loko.communication.rest.model.BaseUserApi;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.rest.response.GetUsersPositionsResponse;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.enumeration.GroupBy;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserCallbacks {

    /**
     * groupBy is passed into the event so subscribers know which grouping the positions answer. On
     * failure no event is posted, so subscribers get nothing.
     */
    public static Callback<GetUsersPositionsResponse> refreshUserPositionCallback(final GroupBy groupBy) {
        return new Callback<GetUsersPositionsResponse>() {
            @Override
            public void success(GetUsersPositionsResponse getUserPositions, Response response) {
                LokoApplication.getEventBus().post(new GetRefreshUsersPositionEvent(TaskState.OK, getUserPositions, groupBy));
            }

            @Override
            public void failure(RetrofitError error) {
                // failures are ignored
            }
        };
    }

    /**
     * Hands the profile's user, or the error, to the callback.
     */
    public static Callback<GetUserProfileResponse> getUserProfileCallback(final co.uk.raldania.loko.communication.rest.Callback<BaseUserApi> callback) {
        return new Callback<GetUserProfileResponse>() {
            @Override
            public void success(GetUserProfileResponse profileResponse, Response response) {
                // Only getUserProfile() from the response reaches the callback, wrapped in a new
                // BaseUserApi.
                callback.call(new BaseUserApi(profileResponse.getUserProfile()));
            }

            @Override
            public void failure(RetrofitError error) {
                // The raw RetrofitError is forwarded unchanged; status handling is left to the
                // callback.
                callback.onError(error);
            }
        };
    }
}
