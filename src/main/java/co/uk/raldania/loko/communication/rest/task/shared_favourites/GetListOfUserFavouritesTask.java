/*
 * Fetches one user's favourites list through getListOFUserFavourites and delivers it to MainTask's
 * result handling. A 401 that carries a response, while LokoPrefs.isSkiped() is false, makes
 * doInBackground ask the RefreshTokenTask singleton for a new token. onPostExecute then either
 * reruns the fetch or posts ERROR_REFRESH_TOKEN on the event bus.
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

public class GetListOfUserFavouritesTask extends MainTask {

    public final String TAG = "GetListOfUserFavourites";

    private final int mUserId;

    public GetListOfUserFavouritesTask(int userId) {
        mUserId = userId;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        TaskResult result;
        try {
            Response response = RestRequestHelper.doRequest().getListOFUserFavourites(mUserId);
            Logger.logStatusAndResponse(TAG, response, "get list of favourites");
            // Passing the user id to the int constructor stores it in the parcel's int slot, so
            // for user 12 the receiver gets 12 back from TaskParcel.getUserId().
            result = new TaskResult(response, RerunTaskType.GET_LIST_SHARE_FAVOURITES_USER, mUserId);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                boolean isRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();
                if (isRefreshed) {
                    result = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
                } else {
                    // A refresh that failed yields null, which onPostExecute turns into the
                    // refresh-token error event.
                    result = null;
                }
            } else {
                // Error results are built without a parcel, so the receiver cannot read the user
                // id from them.
                result = new TaskResult(e, RerunTaskType.GET_LIST_SHARE_FAVOURITES_USER);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // Reruns with the same user id once the token is refreshed; the original error is
            // never delivered.
            new GetListOfUserFavouritesTask(mUserId).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
