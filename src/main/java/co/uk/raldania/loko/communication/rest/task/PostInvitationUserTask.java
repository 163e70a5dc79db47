/*
 * Invites one user to one event through the REST helper, logs the response and wraps it as a
 * POST_INVITE_USER TaskResult. A 401 response while LokoPrefs.isSkiped() is false goes through
 * RefreshTokenTask. When its refresh check passes, the result is tagged REFRESHED_TOKEN and
 * onPostExecute starts a new task with the same event and user ids. When it fails, the task
 * returns null and an ERROR_REFRESH_TOKEN event is posted on the application event bus.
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

public class PostInvitationUserTask extends MainTask {
	private static final String TAG = "PostInvitationUserTask";
	private final long mEventId;
	/**
	 * This id is boxed, unlike the event id, so it can hold null; it is passed to the request
	 * unchanged.
	 */
	private final Long mUserId;

	public PostInvitationUserTask(long eventId, Long userId) {
		mEventId = eventId;
		mUserId = userId;
	}

	@Nullable
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			Response r = RestRequestHelper.doRequest().inviteUserToAnEvent(mEventId, mUserId);
			Logger.logStatusAndResponse(TAG, r, "Post invite user");
			result = new TaskResult(r, RerunTaskType.POST_INVITE_USER);
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_INVITE_USER);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostInvitationUserTask(mEventId, mUserId).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
