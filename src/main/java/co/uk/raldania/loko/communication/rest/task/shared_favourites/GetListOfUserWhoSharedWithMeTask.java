/*
 * Requests the list returned by getListOfUserWhoShareWithMe and hands the outcome to MainTask's
 * result handling; the constructor stores nothing. When the call fails with a 401 that has a
 * response and LokoPrefs.isSkiped() is false, doInBackground asks the RefreshTokenTask singleton
 * for a new token. onPostExecute uses the result to post ERROR_REFRESH_TOKEN, rerun, or deliver.
 */
package co.uk.raldania.loko.communication.rest.task.shared_favourites;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.MainTask;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetListOfUserWhoSharedWithMeTask extends MainTask {

    public final String TAG = "GetListOfUserWhoSharedWithMe";


    public GetListOfUserWhoSharedWithMeTask() {
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        TaskResult result;
        try {
            Response response = RestRequestHelper.doRequest().getListOfUserWhoShareWithMe();
            Logger.logStatusAndResponse(TAG, response, "get list of user who shared with me");
            result = new TaskResult(response, RerunTaskType.GET_LIST_USER_WHO_SHARED_WITH_ME);
        } catch (RetrofitError e) {
            // Only an authorised-session failure is retried. Errors without a response or with any
            // other status are wrapped with GET_LIST_USER_WHO_SHARED_WITH_ME and delivered as they
            // are.
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                boolean isRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();
                if (isRefreshed) {
                    result = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
                } else {
                    // The null result carries the failed refresh to onPostExecute.
                    result = null;
                }
            } else {
                result = new TaskResult(e, RerunTaskType.GET_LIST_USER_WHO_SHARED_WITH_ME);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // A new instance is started after a successful refresh, and the 401 error result is
            // discarded.
            new GetListOfUserWhoSharedWithMeTask().execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
