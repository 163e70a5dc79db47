/*
 * Loads one page of notifications and passes the result to MainTask as GET_NOTIFICATIONS. Failures
 * without a response, and 401s while isSkiped is true, become plain errors of the same type. Other
 * 401s lead to a token refresh. A failed refresh ends in null and an ERROR_REFRESH_TOKEN event,
 * while a successful refresh ends in REFRESHED_TOKEN, which makes onPostExecute run a new task for
 * the same page.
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

public class GetNotificationsPagedTask extends MainTask {
    private static final String TAG = "NotificationsTask";

    /**
     * Sent to getPagedNotifications as given, with no range check here, and copied into a rerun.
     */
    private int mPage;

    public GetNotificationsPagedTask(int page) {
        mPage = page;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            // Only the page is passed; no token argument is given to this request.
            eventResponse = RestRequestHelper.doRequest().getPagedNotifications(mPage);
            Logger.logStatusAndResponse(TAG, eventResponse, "Get notifications");
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_NOTIFICATIONS);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_NOTIFICATIONS);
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
                // The rerun asks for the same page, so a paging caller receives that page rather
                // than a later one.
                new GetNotificationsPagedTask(mPage).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
