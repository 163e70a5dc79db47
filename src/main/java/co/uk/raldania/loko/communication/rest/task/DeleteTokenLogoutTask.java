/*
 * Deletes a token on the server as part of logging out, using the token captured when the task was
 * built. Any other error is wrapped as DELETE_TOKEN. A 401 with a response always tries a token
 * refresh. onPostExecute posts DeleteTokenLogoutState.ERROR when the refresh failed, starts a new
 * task on REFRESHED_TOKEN, and otherwise lets MainTask handle the result.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.DeleteTokenLogoutState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteTokenLogoutTask extends MainTask {

	private static final String TAG = "LogoutTask";
	/** Read when the task is made: the logout that follows at once clears the stored token. */
	private final String mToken = LokoPrefs.getToken();

	@Override
	@Nullable
	protected TaskResult doInBackground(String... params) {
		TaskResult result = null;
		try {
			final Response response = RestRequestHelper.doRequest().deleteTokenSync(mToken);
			Logger.logStatus(TAG, response, "DeleteToken");
			result = new TaskResult(response, MainTask.RerunTaskType.DELETE_TOKEN);
		} catch (RetrofitError e) {
			// This check has no isSkiped() condition, so a 401 refreshes the token even in skipped
			// mode.
			if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus())) {
				result = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e, MainTask.RerunTaskType.REFRESHED_TOKEN) : null;
			} else {
				result = new TaskResult(e, MainTask.RerunTaskType.DELETE_TOKEN);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable final TaskResult result) {
		if (result == null) {
			// A failed refresh is reported with DeleteTokenLogoutState.ERROR, not an
			// ActionTaskErrorEvent.
			LokoApplication.getEventBus().post(DeleteTokenLogoutState.ERROR);
		} else if (result.getTaskType() == MainTask.RerunTaskType.REFRESHED_TOKEN) {
			// The new task reads LokoPrefs.getToken() again when built, so it sends the token
			// stored after the refresh, not this task's mToken.
			new DeleteTokenLogoutTask().execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
