/*
 * Requests the places of a set of maps in one call and wraps the outcome for MainTask. A
 * successful result carries the map ids together with the MAP id type. Failures follow the shared
 * scheme: a 401 triggers a token refresh, a failed refresh yields null and an ERROR_REFRESH_TOKEN
 * event, and a successful refresh yields REFRESHED_TOKEN, upon which onPostExecute reruns the
 * request with the same set.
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

import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMapsPlacesTask extends MainTask {
    /**
     * getName() gives the fully qualified class name, so log entries carry the package as well as
     * the class.
     */
    private static final String TAG = GetMapsPlacesTask.class.getName();

    /**
     * The set is stored as given, not copied, so changes the caller makes after construction show
     * up in the request and in a rerun, which reuses this same set object.
     */
    private final Set<Long> mMapId;

    public GetMapsPlacesTask(Set<Long> mapId) {
        mMapId = mapId;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            eventResponse = RestRequestHelper.doRequest().getMapPlacesSynchronously(mMapId);
            Logger.logStatusAndResponse(TAG, eventResponse, "Get maps places");
            // The ids and the MAP type let the handler link the places to their maps; the error
            // results built below carry neither.
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_MAPS_PLACES, mMapId, TaskParcelerIdTypeEnum.MAP);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_MAPS_PLACES);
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
                // The rerun is given the same set reference.
                new GetMapsPlacesTask(mMapId).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
