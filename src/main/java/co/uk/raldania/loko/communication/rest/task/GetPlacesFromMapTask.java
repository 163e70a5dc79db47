/*
 * Fetches one page of places for the given map ids around a location, leaving out the given
 * category ids, and hands the outcome to MainTask. doInBackground makes the request and wraps
 * either the response or the RetrofitError in a TaskResult tagged GET_PLACES_FROM_MAPS_PAGED, and
 * onPostExecute then routes that result. An HTTP 401 triggers a token refresh through
 * RefreshTokenTask. After a successful refresh the task is rebuilt from its stored fields and
 * started again; a failed refresh ends in an ERROR_REFRESH_TOKEN event on the application event
 * bus.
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

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetPlacesFromMapTask extends MainTask {

    private static final String TAG              = "GetPlacesFromMapTask";
    private final        String mMapIds;
    private final        double mLocationLat;
    private final        double mLocationLon;
    private final        int    mPage;
    private final        Date   mStartTime;
    private final        Date   mEndTime;
    private final String mExcludedCategoryIds;

    /**
     * location must be non-null because its coordinates are copied out at once. Keeping plain
     * doubles lets onPostExecute build an equal LatLng for the rerun, and the start and end times
     * are carried into that rerun unchanged.
     */
    public GetPlacesFromMapTask(String mapIds, LatLng location, int page, Date startTime, Date endTime, String excludedCategoryIds) {
        mLocationLat = location.latitude;
        mLocationLon = location.longitude;
        mPage = page;
        mStartTime = startTime;
        mEndTime = endTime;
        mExcludedCategoryIds = excludedCategoryIds;
        mMapIds = mapIds;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult result;
        try {
            response = RestRequestHelper.doRequest().getPlaceFromMapsPaged(mMapIds, mLocationLat, mLocationLon,
                                                                           mPage, mExcludedCategoryIds);
            Logger.logStatusAndResponse(TAG, response, "Get events paged");
            result = new TaskResult(response, RerunTaskType.GET_PLACES_FROM_MAPS_PAGED);
        } catch (RetrofitError e) {
            // The refresh path needs all three conditions: a response must exist, its status must
            // be 401, and LokoPrefs.isSkiped() must be false. A network failure has no response
            // and falls to the else branch. For example, a 500 response, or a 401 while isSkiped()
            // is true, becomes an ordinary error result.
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                                                                                                      RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.GET_PLACES_FROM_MAPS_PAGED);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            new GetPlacesFromMapTask(mMapIds, new LatLng(mLocationLat, mLocationLon), mPage, mStartTime, mEndTime, mExcludedCategoryIds)
                    .execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
