/*
 * Asks the server, through shareFavouritesWithUser, to share favourites with the user whose id the
 * constructor stores. doInBackground wraps the response or error in a TaskResult, and a 401 with a
 * response, while LokoPrefs.isSkiped() is false, makes it ask the RefreshTokenTask singleton for a
 * new token. onPostExecute posts ERROR_REFRESH_TOKEN when that refresh failed, reruns when it
 * succeeded, and otherwise defers to MainTask.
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

public class PostShareFavouritesWithUserTask extends MainTask {

    public final String TAG = "ShareFavouritesWithUserTask";

    private final int mUserId;

    public PostShareFavouritesWithUserTask(int userId) {
        mUserId = userId;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        TaskResult result;
        try {
            Response response = RestRequestHelper.doRequest().shareFavouritesWithUser(mUserId );
            Logger.logStatusAndResponse(TAG, response, "share favoutires with user");
            result = new TaskResult(response, RerunTaskType.POST_SHARE_FAVOURITES);
        } catch (RetrofitError e) {
            // The refresh branch needs both a non-null response and a 401 status; anything else
            // becomes a POST_SHARE_FAVOURITES error result.
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                boolean isRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();
                if (isRefreshed) {
                    result = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
                } else {
                    // Returning null is how a failed refresh reaches onPostExecute.
                    result = null;
                }
            } else {
                result = new TaskResult(e, RerunTaskType.POST_SHARE_FAVOURITES);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // The rerun keeps the same user id, so the share is repeated for the same person under
            // the new token.
            new PostShareFavouritesWithUserTask(mUserId).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
