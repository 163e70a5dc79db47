/*
 * Background task that fetches an image from a fixed URL, decodes it with the given options and
 * saves it as a JPEG file. The String arguments to doInBackground are ignored, and any error gives
 * null, so nothing is written. When the photo is the user's own, the saved path is stored as the
 * profile picture URI and PICTURE_SAVE is posted on the event bus.
 */
package co.uk.raldania.loko.util.downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.util.ImageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class BitmapPhotoDownloader extends AsyncTask<String, Void, Bitmap> {

    private File file;
    private final URL url;
    private final BitmapFactory.Options options;
    private boolean isMyPhoto;

    public BitmapPhotoDownloader(final File file, final URL url, final BitmapFactory.Options options,
                                 boolean myPhoto) {
        this.url = url;
        this.options = options;
        this.file = file;
        isMyPhoto = myPhoto;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap mIcon11 = null;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = url.openStream()) {
            mIcon11 = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
        }
        return mIcon11;
    }

    protected void onPostExecute(Bitmap bmp) {
        if (bmp != null) {
            ImageUtils.saveBitmapToJpegFile(bmp, file);

            if (isMyPhoto) {
                String uri = file.getPath();
                uri = !uri.startsWith("file://") ? "file://" + uri : uri;
                LokoPrefs.setProfilePictureUri(uri);

                LokoApplication.getEventBus().post(PostRegistrationState.PICTURE_SAVE);
            }
        }
    }

}
