/*
 * Fetches one event by id with the stored token and turns the outcome into a TaskResult for the
 * MainTask base class. doInBackground makes the call and sorts out failures by status.
 * onPostExecute then does one of three things: it posts an ERROR_REFRESH_TOKEN event on the bus
 * when the result is null, starts a new copy of the task when the result is REFRESHED_TOKEN, or
 * hands any other result to the base class.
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

public class GetEventTask extends MainTask {
    private static final String TAG = "GetEventTask";

    private final long mEventId;
    /**
     * -1 is the value kept when a constructor without a tab argument is used; it goes into the
     * success TaskResult and into any rerun.
     */
    private int mTabToShow = -1;
    private boolean isFromIntent = false;

    public GetEventTask(long eventId) {
        mEventId = eventId;
    }

    public GetEventTask(long eventId, int tabSelectsRelated, boolean isFromIntent) {
        mEventId = eventId;
        mTabToShow = tabSelectsRelated;
        this.isFromIntent = isFromIntent;
    }

    public GetEventTask(long eventId, boolean isFromIntent) {
        mEventId = eventId;
        this.isFromIntent = isFromIntent;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {

        Response eventResponse;
        TaskResult taskResult;
        try {
            // The token is read from LokoPrefs on every run, so a rerun started after a refresh
            // sends the new token.
            eventResponse = RestRequestHelper.doRequest().getEvent(LokoPrefs.getToken(), mEventId);
            Logger.logStatusAndResponse(TAG, eventResponse, "Get event");
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_EVENT, mTabToShow, isFromIntent);
        } catch (RetrofitError e) {
            // Without a response neither status check can apply, so control goes straight to the
            // generic GET_EVENT error below.
            if (e.getResponse() != null) {
                // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
                if (HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                    if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                    return new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
                } else if (HttpStatusParser.is403(e.getResponse().getStatus())) {
                    // Unlike the generic error, a 403 result also carries mEventId, so its handler
                    // knows which event the 403 came from.
                    return new TaskResult(e, RerunTaskType.GET_EVENT, mEventId);
                }
            }
            // Reached when there is no response or the status is neither 401 nor 403. It is also
            // reached on a 401 while LokoPrefs.isSkiped() is true, because that case skips the
            // refresh branch and then fails the 403 check.
            taskResult = new TaskResult(e, RerunTaskType.GET_EVENT);
        }
        return taskResult;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult taskResult) {
        if (taskResult == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else {
            if (taskResult.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
                // The rerun copies the event id, tab and intent flag so it yields the same kind of
                // result the first run would have; this run's result is dropped and the base
                // onPostExecute is not called.
                new GetEventTask(mEventId, mTabToShow, isFromIntent).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
