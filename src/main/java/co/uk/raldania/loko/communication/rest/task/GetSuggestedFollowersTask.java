/*
 * Asks the server for suggested followers near a latitude and longitude and passes the outcome,
 * tagged GET_SUGGESTED_FOLLOWERS, to MainTask. A 401 while isSkiped() is false runs
 * RefreshTokenTask's refresh. Success makes doInBackground return a REFRESHED_TOKEN result, which
 * onPostExecute answers by starting a new task with the same coordinates. Failure returns null,
 * which becomes an ERROR_REFRESH_TOKEN event.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetSuggestedFollowersTask extends MainTask {

    public final String TAG = "GetSuggestedFollowers";
    /**
     * The coordinates are kept so that both the request and the rerun after a token refresh use
     * the same position.
     */
    double lat;
    double lon;

    public GetSuggestedFollowersTask(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... voids) {
        Response response;
        TaskResult result;
        try {

            response = RestRequestHelper.doRequest().getSuggestedFollowers(lat, lon);
            Logger.logStatusAndResponse(TAG, response, "GetSuggestedFollowers");
            result = new TaskResult(response, RerunTaskType.GET_SUGGESTED_FOLLOWERS);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                        RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.GET_SUGGESTED_FOLLOWERS);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        // Null comes only from a failed token refresh; a request failure caught as RetrofitError
        // otherwise yields a TaskResult.
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            new GetSuggestedFollowersTask(lat, lon).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
