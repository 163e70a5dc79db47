/*
 * Sends the phone list to the friends-fetch endpoint off the main thread and wraps the outcome in
 * a TaskResult tagged POST_FETCH_FRIENDS. A 401 response while LokoPrefs.isSkiped() is false goes
 * to the shared RefreshTokenTask check. If that check passes, onPostExecute starts a new task with
 * the same list; if it fails, an ERROR_REFRESH_TOKEN event is posted.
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

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostFetchFriendsTask extends MainTask {
	public final String TAG = "PostFetchFriendsTask";

	/**
	 * Only the list constructor sets this; the no-argument constructor leaves it null, and that
	 * null is what the request receives.
	 */
	List<String> mPhoneList;

	public PostFetchFriendsTask() {

	}

	public PostFetchFriendsTask(List<String> phoneList) {
		mPhoneList = phoneList;
	}

	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			Response r = RestRequestHelper.doRequest().postFetchFriends(mPhoneList);
			result = new TaskResult(r, RerunTaskType.POST_FETCH_FRIENDS);
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					// Null is the signal that onPostExecute reads as a failed refresh.
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_FETCH_FRIENDS);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostFetchFriendsTask(mPhoneList).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
