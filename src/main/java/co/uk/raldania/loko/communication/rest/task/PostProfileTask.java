/*
 * Uploads the stored profile picture as a JPEG and wraps the response as a POST_PROFILE
 * TaskResult. The image file comes from ImageUtils.createNewFile, called with the URI saved in
 * LokoPrefs. A 401 while not skipped goes through the RefreshTokenTask check. A successful refresh
 * reruns a new task, which reads the URI again, and a failed one posts ERROR_REFRESH_TOKEN.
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
import co.uk.raldania.loko.util.ImageUtils;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PostProfileTask extends MainTask {
	private static final String TAG = "PostProfileTask";

	public PostProfileTask() {
	}

	@Nullable
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;
		try {
			// Stays null when no picture URI is stored; in that case nothing is sent, and the null
			// response is still logged and wrapped as POST_PROFILE.
			Response r = null;

			if(LokoPrefs.getProfilePictureUri() != null) {
				File file = ImageUtils.createNewFile(LokoPrefs.getProfilePictureUri());
				TypedFile typedFile = new TypedFile("image/jpeg", file);

				r = RestRequestHelper.doRequest().postProfilePhotoSync(typedFile);
			}

			Logger.logStatusAndResponse(TAG, r, "Post profile");

			result = new TaskResult(r, RerunTaskType.POST_PROFILE);
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_PROFILE);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostProfileTask().execute();
		}  else {
			// Reached on success and on ordinary errors alike, so the photo-change analytics event
			// is logged in both cases.
			Logger.logFlurryEvent("Settings_Profile_Change", new String[][]{{"change_type", "photo"}});

			super.onPostExecute(result);
		}
	}
}
