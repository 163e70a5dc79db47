/*
 * Sends user feedback, made up of a category, text and email, and passes the outcome, tagged
 * POST_FEEDBACK, to MainTask. The request takes no token argument from this task. Even so, a 401
 * while isSkiped() is false still goes through RefreshTokenTask. Success resends the same feedback
 * through a new task, and failure posts an ERROR_REFRESH_TOKEN event.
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

public class PostFeedbackTask extends MainTask {
    private static final String TAG = "PostFeedbackTask";
    /**
     * These values feed both the request and the rerun after a token refresh, which resends them
     * unchanged.
     */
    private String mCategory;
    private String mFeedback;
    private String mEmail;

    public PostFeedbackTask(String category, String feedback, String email) {
        mCategory = category;
        mFeedback = feedback;
        mEmail = email;
    }

    @Override
    protected TaskResult doInBackground(String... voids) {
        Response response;
        TaskResult result;
        try {
            // Only the three stored values are sent; this task passes no token to sendFeedback.
            response = RestRequestHelper.doRequest().sendFeedback(mCategory, mFeedback, mEmail);
            Logger.logStatusAndResponse(TAG, response, "Post comment");
            result = new TaskResult(response, RerunTaskType.POST_FEEDBACK);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                // A failed refresh returns null, which onPostExecute reports as
                // ERROR_REFRESH_TOKEN rather than handing it to MainTask.
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                        RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.POST_FEEDBACK);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            new PostFeedbackTask(mCategory, mFeedback, mEmail).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
