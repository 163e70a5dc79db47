/*
 * Loads the list of users a map is shared to and passes the outcome to MainTask. A success is
 * wrapped in a TaskResult that also carries the map id and TaskParcelerIdTypeEnum.SHARETO, while
 * an error result carries only the type GET_SHARE_MAP_TO_USERS. A 401 while isSkiped() is false
 * goes through RefreshTokenTask. On success the task reruns for the same map id; on failure an
 * ERROR_REFRESH_TOKEN event is posted.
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
import co.uk.raldania.loko.enumeration.TaskParcelerIdTypeEnum;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetUsersSharedMapToTask extends MainTask {

    /**
     * The tag is the fully qualified class name.
     */
    private static final String TAG = GetUsersSharedMapToTask.class.getName();
    private final        long   mMapId;

    public GetUsersSharedMapToTask(long mapId) {
        this.mMapId = mapId;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult result;
        try {
            response = RestRequestHelper.doRequest().getUsersSharedMapTo(mMapId);
            Logger.logStatusAndResponse(TAG, response, "Get share map to lsit");
            // Only the success result records mMapId together with the SHARETO id type; the error
            // result built below has no id.
            result = new TaskResult(response, RerunTaskType.GET_SHARE_MAP_TO_USERS, mMapId, TaskParcelerIdTypeEnum.SHARETO);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                                                                                                      RerunTaskType.REFRESHED_TOKEN) : null;
            }
            // This line is reached only when the 401 condition fails, since that branch returns in
            // both of its outcomes.
            result = new TaskResult(e, RerunTaskType.GET_SHARE_MAP_TO_USERS);
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            new GetUsersSharedMapToTask(mMapId).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
