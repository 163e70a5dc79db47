/*
 * Loads one page of the user's own feed and wraps the outcome as a GET_OWN_FEED result for
 * MainTask. A 401 while isSkiped is false goes through the token refresh. When the refresh fails,
 * null is returned and onPostExecute posts ERROR_REFRESH_TOKEN. When it succeeds, onPostExecute
 * starts a new task for the same page instead of calling the base handler.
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

public class GetOwnFeedPagedTask extends MainTask {
    /**
     * getName() yields the fully qualified class name.
     */
    private static final String TAG = GetOwnFeedPagedTask.class.getName();

    private int mPage;

    public GetOwnFeedPagedTask(int page) {
        mPage = page;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            eventResponse = RestRequestHelper.doRequest().getOwnFeed(mPage);
            // TAG serves as both the log tag and the message, so the entry shows the full class
            // name twice.
            Logger.logStatusAndResponse(TAG, eventResponse, TAG);
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_OWN_FEED);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_OWN_FEED);
            }
        }
        return taskResult;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult taskResult) {
        if (taskResult == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else {
            if (taskResult.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
                // The same page number is requested again after the refresh.
                new GetOwnFeedPagedTask(mPage).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
