/*
 * Asks the server to issue a new confirmation token for an email address, logs the response and
 * wraps it as a POST_NEW_CONFIRMATION_TOKEN TaskResult. Unlike the other tasks here, it compares
 * the status with 401 directly instead of calling HttpStatusParser. onPostExecute posts an
 * ERROR_REFRESH_TOKEN event for null, starts a fresh task for the same email on REFRESHED_TOKEN,
 * and hands anything else to MainTask.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostNewConfirmationTokenTask extends MainTask {
	private static final String TAG = "PostFeedbackTask";
	private String mEmail;

	public PostNewConfirmationTokenTask(String email) {
		mEmail = email;
	}

	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;
		try {
			Response r = RestRequestHelper.doRequest().postNewConfirmationToken(mEmail);
			Logger.logStatusAndResponse(TAG, r, "Post new confirmation task");
			result = new TaskResult(r, RerunTaskType.POST_NEW_CONFIRMATION_TOKEN);
		} catch (RetrofitError error) {
			// Only a 401 error goes to the refresh check.
			// Other errors, errors without a response, or LokoPrefs.isSkiped() true, bypass it.
			if (error.getResponse() != null && error.getResponse().getStatus() == 401 && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					// After a successful refresh the result is marked REFRESHED_TOKEN, so
					// onPostExecute reruns the request.
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					// The refresh failed, so returning null makes onPostExecute report
					// ERROR_REFRESH_TOKEN instead of passing on the original 401.
					result = null;
				}
			} else {
				// Non-401 failures, and 401s while skipped, carry the task's own type, so MainTask
				// handles them like any other error result.
				result = new TaskResult(error, RerunTaskType.POST_NEW_CONFIRMATION_TOKEN);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostNewConfirmationTokenTask(mEmail).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
