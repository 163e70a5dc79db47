/*
 * Loads one page of users that can be invited to a given event and passes the outcome to MainTask
 * as GET_USER_TO_INVITE. Both the event id and the page number are kept so a rerun can repeat the
 * exact request. On a 401 the token refresh decides the outcome: null and an ERROR_REFRESH_TOKEN
 * event if the refresh fails, or REFRESHED_TOKEN and a new task if it succeeds.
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

public class GetPagedUserToInviteTask extends MainTask {

    private static final String TAG = "GetPagedUserToInviteEvent";

    /**
     * The event whose candidate invitees are listed; it is final, while the page field can be
     * reassigned.
     */
    private final long mEventId;
    private int mPage;

    public GetPagedUserToInviteTask(long eventId, int page) {
        mPage = page;
        mEventId = eventId;
    }

    @Override
    @Nullable
    protected TaskResult doInBackground(String... params) {
        Response eventResponse;
        TaskResult taskResult;
        try {
            // The event id goes first and the page second, the same order the constructor takes
            // them in.
            eventResponse = RestRequestHelper.doRequest().getPagedUserToInvite(mEventId, mPage);
            Logger.logStatusAndResponse(TAG, eventResponse, "Get paged user to invite");
            taskResult = new TaskResult(eventResponse, RerunTaskType.GET_USER_TO_INVITE);
        } catch (RetrofitError e) {
            // On 401 the token is refreshed and a rerun is requested; null means the refresh failed
            if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) return null;
                taskResult = new TaskResult(e, RerunTaskType.REFRESHED_TOKEN);
            } else {
                taskResult = new TaskResult(e, RerunTaskType.GET_USER_TO_INVITE);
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
                // Arguments are passed in constructor order, event id then page, so the rerun
                // fetches the same page for the same event.
                new GetPagedUserToInviteTask(mEventId, mPage).execute();
            } else super.onPostExecute(taskResult);
        }
    }
}
