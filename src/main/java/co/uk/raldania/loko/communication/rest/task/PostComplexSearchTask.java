/*
 * Posts a search query with the stored token and a latitude and longitude, then passes the
 * outcome, tagged POST_COMPLEX_SEARCH, to MainTask. The constructor's first argument is stored as
 * the query. On a 401 while isSkiped() is false the task asks RefreshTokenTask for a new token.
 * Success makes onPostExecute start an identical search; failure posts an ERROR_REFRESH_TOKEN
 * event.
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

public class PostComplexSearchTask extends MainTask {
    private static final String TAG = "PostComplexSearchTask";
    private final String mQuery;
    /**
     * The boxed Double values go as they are to the request and to the rerun; nothing in this
     * class checks them for null.
     */
    private final Double mLatitude;
    private final Double mLongitude;

    public PostComplexSearchTask(String eventId, Double latitude, Double longitude) {
        mQuery = eventId;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult result;
        try {
            Logger.logInfo(TAG, "Prepare post complex search request");
            // The token is read inside the try, at request time, so a rerun after a successful
            // refresh sends whatever token LokoPrefs then holds rather than one captured at
            // construction.
            String token = LokoPrefs.getToken();
            response = RestRequestHelper.doRequest().postComplexSearchResults(token, mQuery, mLatitude, mLongitude);
            Logger.logStatusAndResponse(TAG, response, "Post complex search");
            result = new TaskResult(response, RerunTaskType.POST_COMPLEX_SEARCH);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                        RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.POST_COMPLEX_SEARCH);
            }
        }
        return result;
    }


    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            new PostComplexSearchTask(mQuery, mLatitude, mLongitude).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
