/*
 * Loads one page of either the followers or the following list of a user and passes the outcome to
 * MainTask. A boolean picks which of the two requests is made. From there, the same 401 handling
 * applies as in the sibling tasks: a failed refresh gives null and an ERROR_REFRESH_TOKEN event,
 * while a successful refresh gives REFRESHED_TOKEN and a rerun. The rerun uses the same list
 * choice, page and user id.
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

public class GetFollowersFollowingTask extends MainTask {
    private static final String TAG = "GetFollowersFollowingTask";

    private final int mPage;
    private final long mUserId;
    /**
     * true selects getFollowers and false selects getFollowing; the flag is passed unchanged to a
     * rerun.
     */
    private boolean mListType;

    public GetFollowersFollowingTask(boolean followersType, int page, long userId) {
        mListType = followersType;
        mPage = page;
        mUserId = userId;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            // The page and user id go to either request in the same order, so only the endpoint
            // changes between the two branches.
            if (mListType) {
                eventResponse = RestRequestHelper.doRequest().getFollowers(mPage, mUserId);
            } else {
                eventResponse = RestRequestHelper.doRequest().getFollowing(mPage, mUserId);
            }
            Logger.logStatusAndResponse(TAG, eventResponse, "Get event");
            // Both lists are tagged GET_FOLLOWERS, so the result type alone does not tell which
            // list was loaded.
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_FOLLOWERS);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_FOLLOWERS);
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
                // Recreated with all three stored values so the rerun asks for the same list, page
                // and user.
                new GetFollowersFollowingTask(mListType, mPage, mUserId).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
