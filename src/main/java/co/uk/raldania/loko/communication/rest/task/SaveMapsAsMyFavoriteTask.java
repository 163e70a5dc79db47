/*
 * Adds a set of maps to the user's favorites by posting their ids, and recovers from an expired
 * token by refreshing it and running itself again. doInBackground performs the post and, on a 401,
 * the blocking token refresh. onPostExecute then does one of three things: posts a refresh error
 * event, starts a fresh copy of the task with the same maps, or passes the result to MainTask.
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
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.service.MapService;

import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveMapsAsMyFavoriteTask extends MainTask {
    private static final String TAG=SaveMapsAsMyFavoriteTask.class.getName();

    private final Set<? extends MapToDisplayInterface> mMaps;

    public SaveMapsAsMyFavoriteTask(Set<? extends MapToDisplayInterface> maps) {
        mMaps=maps;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult taskResult;
        try {
            response = RestRequestHelper.doRequest().postAddMapsToMyFavorites(MapService.convertMapToMapIds(mMaps));
            Logger.logStatusAndResponse(TAG, response, "same maps");
            taskResult = new TaskResult(response, RerunTaskType.POST_ADD_MAPS_TO_MY_FAVORITE, mMaps);
        } catch (RetrofitError error) {
            // A refresh is attempted only for a 401 that has a response and only while the user
            // has not skipped login. Other errors, including 401s for users who skipped, go
            // straight to the shared error handling.
            if (error.getResponse()!=null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
                    taskResult = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
                } else {
                    taskResult = null;
                }
            } else {
                taskResult = new TaskResult(error, RerunTaskType.POST_ADD_MAPS_TO_MY_FAVORITE);
            }
        }
        return taskResult;
    }


    @Override
    protected void onPostExecute(@Nullable TaskResult taskResult) {
        if (taskResult==null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else {
            if(taskResult.getTaskType() == RerunTaskType.REFRESHED_TOKEN){
                // A new instance is needed because an AsyncTask can execute only once; the retry
                // posts the same set of maps.
                new SaveMapsAsMyFavoriteTask(mMaps).execute();
            } else {
                super.onPostExecute(taskResult);
            }
        }
    }
}
