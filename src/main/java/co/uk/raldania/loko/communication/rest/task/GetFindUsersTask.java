/*
 * Runs a user search for a query string and hands the outcome to MainTask, using the same 401
 * refresh-and-rerun scheme as the other tasks here. Success and ordinary failures are tagged
 * GET_FIND_USERS. A 401 with a successful refresh yields REFRESHED_TOKEN, which onPostExecute
 * answers by starting a new task with the same query. A failed refresh yields null, which becomes
 * an ERROR_REFRESH_TOKEN event on the bus.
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

public class GetFindUsersTask extends MainTask {
    private static final String TAG = "GetFindUser";

    /**
     * Kept after the request so that a rerun searches for the same text.
     */
    private String query;

    public GetFindUsersTask(String query) {
        this.query = query;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {

        Response eventResponse;
        TaskResult taskResult;
        try {
            // No token is passed here, unlike the event and participants requests; only the query
            // goes to getFindUsers.
            eventResponse = RestRequestHelper.doRequest().getFindUsers(query);
            Logger.logStatusAndResponse(TAG, eventResponse, "Get Find User");
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_FIND_USERS);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_FIND_USERS);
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
                // A new instance runs the search again with the same query; this instance's result
                // never reaches the base onPostExecute.
                new GetFindUsersTask(query).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
