/*
 * Tells the server that one notification has been read and forwards the outcome to MainTask as a
 * GET_MARK_NOTIFICATIONS result. The id can come in as a long or as decimal text. On a 401, a
 * successful refresh yields REFRESHED_TOKEN and a rerun with the same id, while a failed refresh
 * yields null, which becomes an ERROR_REFRESH_TOKEN event on the bus.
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

public class GetMarkNotificationAsRead extends MainTask {

    private static final String TAG = "GetMarkNotificationAsRead";
    private final long mNotificationId;

    public GetMarkNotificationAsRead(long notificationId) {
        mNotificationId = notificationId;
    }

    public GetMarkNotificationAsRead(String notificationId) {
        // Long.valueOf parses decimal text and the value is unboxed into the field, so "42" gives
        // 42. A null or non-numeric string throws NumberFormatException here, at construction,
        // before any request is made.
        mNotificationId = Long.valueOf(notificationId);
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            eventResponse = RestRequestHelper.doRequest().markNotificationAsRead(mNotificationId);
            // Only the status is handed to the logger here (logStatus), whereas the other tasks
            // pass the response to logStatusAndResponse.
            Logger.logStatus(TAG, eventResponse, "Get notifications as mark");
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_MARK_NOTIFICATIONS);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_MARK_NOTIFICATIONS);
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
                // The rerun uses the long constructor, so the id is not parsed again.
                new GetMarkNotificationAsRead(mNotificationId).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
