/*
 * Disables the user's account on the server by sending the stored password, and repeats the
 * request after a token refresh. doInBackground turns the call into a TaskResult tagged
 * DELETE_ACCOUNT, wrapping either the Response or the RetrofitError. onPostExecute then branches
 * on that result: a null result posts a refresh-token error, REFRESHED_TOKEN starts a fresh task
 * with the same password, and anything else goes to MainTask's shared handling.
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

public class DeleteAccountTask extends MainTask {

	private static final String TAG = "DeleteAccountTask";
	private final String mPassword;

	public DeleteAccountTask(final String password) {
		this.mPassword = password;
	}

	@Override
	@Nullable
	protected TaskResult doInBackground(String... params) {
		TaskResult result = null;
		try {
			final Response response = RestRequestHelper.doRequest().disableAccount(mPassword);
			Logger.logStatusAndResponse(TAG, response, "Delete photo");
			result = new TaskResult(response, MainTask.RerunTaskType.DELETE_ACCOUNT);
		} catch (RetrofitError e) {
			// A refresh is tried only when the error carries a response, its status is 401 and
			// LokoPrefs.isSkiped() is false; errors with no response and every other status take
			// the else branch.
			if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				// A failed refresh yields null, which onPostExecute turns into
				// ERROR_REFRESH_TOKEN.
				result = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e, MainTask.RerunTaskType.REFRESHED_TOKEN) : null;
			} else {
				result = new TaskResult(e, MainTask.RerunTaskType.DELETE_ACCOUNT);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable final TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == MainTask.RerunTaskType.REFRESHED_TOKEN) {
			// The rerun goes through the whole flow again, so another 401 leads to another
			// refresh.
			new DeleteAccountTask(mPassword).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
