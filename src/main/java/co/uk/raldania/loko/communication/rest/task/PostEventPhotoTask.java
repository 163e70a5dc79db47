/*
 * Uploads a photo for an event. The image at the stored URI is turned into a file by
 * ImageUtils.createNewFile and sent as a JPEG part with the event id and stored token. The
 * outcome, tagged POST_PHOTO, goes to MainTask. A 401 while isSkiped() is false asks
 * RefreshTokenTask for a new token. Success reruns the upload from the same event id and URI;
 * failure posts an ERROR_REFRESH_TOKEN event.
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

public class PostEventPhotoTask extends MainTask {
    private static final String TAG = "PostEventPhotoTask";
    private final long   mEventId;
    /**
     * Only the URI string is kept, not a file, so each run builds its upload file anew, including
     * a rerun after a refresh.
     */
    private final String mPhotoUri;

    public PostEventPhotoTask(long eventId, String photoUri) {
        mEventId = eventId;
        mPhotoUri = photoUri;
    }

    @Nullable
    @Override
    protected TaskResult doInBackground(String... params) {
        Response response;
        TaskResult result;
        try {
            File newFileWithExif = ImageUtils.createNewFile(mPhotoUri);
            // TypedFile labels the upload with the fixed MIME type image/jpeg; nothing here
            // inspects the file to choose another type.
            TypedFile typedFile = new TypedFile("image/jpeg", newFileWithExif);
            response = RestRequestHelper.doRequest().postEventPhoto(mEventId, typedFile, LokoPrefs.getToken());
            Logger.logStatusAndResponse(TAG, response, "Post photo");
            result = new TaskResult(response, RerunTaskType.POST_PHOTO);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && HttpStatusParser.is401(e
                    .getResponse()
                    .getStatus()) && !LokoPrefs.isSkiped()) {
                return RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e,
                                                                                                      RerunTaskType.REFRESHED_TOKEN) : null;
            } else {
                result = new TaskResult(e, RerunTaskType.POST_PHOTO);
            }

        }
        return result;
    }

    @Override
    protected void onPostExecute(@Nullable TaskResult result) {
        if (result == null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
        } else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
            // The rerun passes the same URI again, so createNewFile runs a second time for it.
            new PostEventPhotoTask(mEventId, mPhotoUri).execute();
        } else {
            super.onPostExecute(result);
        }
    }
}
