/*
 * Registers the device's Google Cloud Messaging registration id with the server, sending it along
 * with the stored auth token and the platform string "android". The response is logged and wrapped
 * as a POST_UPDATE_DEVICE_TOKEN TaskResult. A 401 while LokoPrefs.isSkiped() is false goes through
 * RefreshTokenTask. A successful refresh reruns a new task with the same registration id, and a
 * failed one posts ERROR_REFRESH_TOKEN on the event bus.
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

public class PostUpdateDeviceTokenTask extends MainTask {
	public final String TAG = "UpdateDeviceToken";

	/**
	 * Kept so that a rerun after a refresh sends the same id.
	 */
	private final String mGoogleCloudMessagingRegistrationId;

	public PostUpdateDeviceTokenTask(String googleCloudMessagingRegistrationId) {
		mGoogleCloudMessagingRegistrationId = googleCloudMessagingRegistrationId;
	}

	@Nullable
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			// The token is read from LokoPrefs when the task runs, so a rerun sends whatever value
			// LokoPrefs holds at that point.
			Response r = RestRequestHelper.doRequest().updateDeviceToken(LokoPrefs.getToken(), "android", mGoogleCloudMessagingRegistrationId);
			Logger.logStatusAndResponse(TAG, r, "Update Device Token: ");
			result = new TaskResult(r, RerunTaskType.POST_UPDATE_DEVICE_TOKEN);
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_UPDATE_DEVICE_TOKEN);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostUpdateDeviceTokenTask(mGoogleCloudMessagingRegistrationId).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
