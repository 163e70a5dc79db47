/*
 * Fetches one page of places near a location, choosing the endpoint from the RerunTaskType passed
 * in, and hands the outcome to MainTask. doInBackground makes the chosen request and tags the
 * TaskResult with that same type, so MainTask receives both success and failure under the caller's
 * type. A 401 while isSkiped() is false sends the task through RefreshTokenTask. On success an
 * identical task is rerun from the stored fields; on failure an ERROR_REFRESH_TOKEN event is
 * posted.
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

public class GetPlacesPagedTask extends MainTask {

    private static final String               TAG = "GetEventTask";
    private final        int                  mPage;
    private final        double               mLocationLat;
    private final        double               mLocationLon;
    /**
     * Selects the endpoint in doInBackground and tags every non-refresh result. It must be
     * non-null, since a switch on a null enum throws NullPointerException, which the RetrofitError
     * catch does not handle.
     */
    private final        RerunTaskType        mType;
    private final        Date                 mStartTime;
    private final        Date                 mEndTime;
    private final        double               mRadius;

    public GetPlacesPagedTask(LatLng location, int page, RerunTaskType type, Date startTime, Date endTime, double radius) {
        mLocationLat = location.latitude;
        mLocationLon = location.longitude;
        mPage = page;
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        mRadius = radius;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult result;
        try {

            // GET_PLACES_MY_PAGED and GET_PLACES_HOT_PAGED send only the coordinates and page.
            // Every other type falls to the default branch and getEventsPaged, the only call here
            // that sends the start time, end time and radius.
            switch (mType){
                case GET_PLACES_MY_PAGED:
                    response = RestRequestHelper.doRequest().getMyEventsPaged(mLocationLat, mLocationLon,
                                                                           mPage);
                    break;
                case GET_PLACES_HOT_PAGED:
                    response = RestRequestHelper.doRequest().getHotPlacesPaged(mLocationLat, mLocationLon,
                                                                           mPage);
                    break;
                default:
                    response = RestRequestHelper.doRequest().getEventsPaged(mLocationLat, mLocationLon,
                                                                            mPage, mStartTime, mEndTime, mRadius);
                    break;
            }

            Logger.logStatusAndResponse(TAG, response, "Get events paged");
            result = new TaskResult(response, mType);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                // When the refresh fails, null is returned and onPostExecute turns it into the
                // ERROR_REFRESH_TOKEN event instead of passing anything to MainTask.
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                                                                                                      RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, mType);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // The rerun keeps mType, so it calls the same endpoint and its result carries the same
            // type as the first attempt.
            new GetPlacesPagedTask(new LatLng(mLocationLat, mLocationLon), mPage, mType, mStartTime, mEndTime,
                                    mRadius).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
