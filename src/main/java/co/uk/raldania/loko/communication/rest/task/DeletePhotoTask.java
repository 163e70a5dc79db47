/*
 * Removes one photo from an event on the server, sending both ids and the stored token. A
 * successful response is wrapped together with the photo id, typed as PHOTO. An error is wrapped
 * without an id, and a 401 outside skipped mode is turned into a token refresh. onPostExecute
 * posts ERROR_REFRESH_TOKEN on null, reruns with both ids on REFRESHED_TOKEN, and otherwise logs a
 * Flurry event for a real response before passing the result to MainTask.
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

public class DeletePhotoTask extends MainTask {

	private static final String TAG = "DeletePhotoTask";
	private long mEventId;
	private long mPhotoId;

	public DeletePhotoTask(final long eventId, final long photoId) {
		this.mEventId = eventId;
		this.mPhotoId = photoId;
	}

	@Override
	@Nullable
	protected TaskResult doInBackground(String... params) {
		TaskResult result = null;
		try {
			final Response response = RestRequestHelper.doRequest().deletePhoto(mEventId, mPhotoId, LokoPrefs.getToken());
			Logger.logStatusAndResponse(TAG, response, "Delete photo");
			// Only the success result carries the photo id and its PHOTO type, letting later
			// handling tell which photo was removed.
			result = new TaskResult(response, MainTask.RerunTaskType.DELETE_PHOTO, mPhotoId, TaskParcelerIdTypeEnum.PHOTO);
		} catch (RetrofitError e) {
			if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				result = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e, MainTask.RerunTaskType.REFRESHED_TOKEN) : null;
			} else {
				// The error result has no id attached, unlike the success result.
				result = new TaskResult(e, MainTask.RerunTaskType.DELETE_PHOTO);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable final TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == MainTask.RerunTaskType.REFRESHED_TOKEN) {
			new DeletePhotoTask(mEventId, mPhotoId).execute();
		} else {
			// Counted only when the result holds a server response rather than a RetrofitError.
			if (result.isResponse()) {
				Logger.logFlurryEvent("Event_Photo_Removed");
			}
			super.onPostExecute(result);
		}
	}
}
