/*
 * Requests the provider list with the stored token and passes the outcome, tagged GET_PROVIDERS,
 * to MainTask. A 401 while isSkiped() is false asks RefreshTokenTask for a new token. On success a
 * fresh GetProvidersTask is started; on failure onPostExecute posts an ERROR_REFRESH_TOKEN event
 * instead.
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

public class GetProvidersTask extends MainTask {

    public final        String TAG = "PostProvidersTask";

    @Nullable
    @Override
    protected TaskResult doInBackground(String... voids) {
        Response response;
        TaskResult result;
        try {
            // The token is read from LokoPrefs when the request is made, not when the task is
            // built. The rerun after a refresh therefore sends whatever token LokoPrefs holds at
            // that later time.
            response = RestRequestHelper.doRequest().getProviders(LokoPrefs.getToken());
            Logger.logStatusAndResponse(TAG, response, "Get providers");
            result = new TaskResult(response, RerunTaskType.GET_PROVIDERS);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                        RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.GET_PROVIDERS);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // The task takes no arguments, so the rerun is simply a new instance.
            new GetProvidersTask().execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
