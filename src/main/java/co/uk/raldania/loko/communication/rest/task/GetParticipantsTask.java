/*
 * Fetches the participants of an event and hands the outcome to MainTask. A successful result
 * carries the event id with the EVENT id type. Failures follow the shared pattern: a 401 refreshes
 * the token unless isSkiped is true. A failed refresh returns null, which becomes an
 * ERROR_REFRESH_TOKEN event. A successful refresh returns REFRESHED_TOKEN, which makes
 * onPostExecute rerun the request with the same event object.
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
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetParticipantsTask extends MainTask {
    private static final String TAG = "GetParticipantsTask";

    /**
     * The whole event is held, but only getId() is used. A null event throws NullPointerException
     * in doInBackground, which the RetrofitError handler does not catch.
     */
    private final EventBasic mEvent;

    public GetParticipantsTask(EventBasic event) {
        mEvent = event;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            // The token is read from LokoPrefs at run time and sent after the event id, the
            // reverse of the order used in getEvent.
            eventResponse = RestRequestHelper.doRequest().getParticipants(mEvent.getId(), LokoPrefs.getToken());
            Logger.logStatusAndResponse(TAG, eventResponse, "Get participants");
            // getId() is called again here, so the success result carries the id as it stands when
            // the request finishes.
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_PARTICIPANTS, mEvent.getId(), TaskParcelerIdTypeEnum.EVENT);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_PARTICIPANTS);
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
                // The rerun shares the same EventBasic object rather than a copy of it.
                new GetParticipantsTask(mEvent).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
