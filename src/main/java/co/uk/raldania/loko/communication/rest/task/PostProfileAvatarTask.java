/*
 * Uploads the user's avatar, identified by a temporary key stored in LokoPrefs, and tags the
 * outcome POST_AVATAR. The constructor builds the request body once, so the key is read when the
 * task is created, not when it runs. A 401 goes through the RefreshTokenTask check. A successful
 * refresh reruns through a new no-argument task, which reads the key from LokoPrefs again.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.post.AvatarPost;
import co.uk.raldania.loko.communication.rest.post.basic.AvatarPartPost;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostProfileAvatarTask extends MainTask {
	private static final String TAG = "PostProfileTask";
	/**
	 * Built at construction and used unchanged for both the request and the analytics event.
	 */
	private final AvatarPost mAvatarPost;

	public PostProfileAvatarTask() {
		mAvatarPost = generateAvatarPost();
	}

	private AvatarPost generateAvatarPost() {
		// The key is read at this moment; a change to the stored value after construction does not
		// reach this task.
		final String profileAvatarKeyTemp = LokoPrefs.getProfileAvatarKeyTemp();
		AvatarPost avatarPost = new AvatarPost();
		avatarPost.addPart(new AvatarPartPost(profileAvatarKeyTemp));
		return avatarPost;
	}

	@Nullable
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			Response r = RestRequestHelper.doRequest().postUserAvatar(mAvatarPost);

			result = new TaskResult(r, RerunTaskType.POST_AVATAR);
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_AVATAR);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostProfileAvatarTask().execute();
		} else {
			// This branch covers both success and errors that are not refresh-related, so the
			// analytics event is logged in either case, with the avatar post's string form as the
			// key value.
			Logger.logFlurryEvent("Settings_Avatar_Change", new String[][]{{"key", String.valueOf(mAvatarPost)}});
			super.onPostExecute(result);
		}
	}
}
