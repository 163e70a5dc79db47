/*
 * Sets a new password using a password token and reports the response as a PUT_PASSWORD_NEW
 * TaskResult. Unlike the other tasks, it has no 401 refresh path.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PutNewPasswordTask extends MainTask {
	private static final String TAG = "SetNewPasswordTask";

	private String mPasswordToken;
	private String mPassword;

	public PutNewPasswordTask(String passwordToken, String password) {
		mPasswordToken = passwordToken;
		mPassword = password;
	}

	@NonNull
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			Response r = RestRequestHelper.doRequest().putPasswordNew(mPasswordToken, mPassword);

			Logger.logStatusAndResponse(TAG, r, "Put new password");

			result = new TaskResult(r, RerunTaskType.PUT_PASSWORD_NEW);
		} catch (RetrofitError error) {
			// Every RetrofitError, 401 included, is wrapped here, so the result is never null,
			// which matches the @NonNull on onPostExecute.
			result = new TaskResult(error, RerunTaskType.PUT_PASSWORD_NEW);
		}

		return result;
	}

	@Override
	protected void onPostExecute(@NonNull TaskResult result) {
		super.onPostExecute(result);
	}
}
