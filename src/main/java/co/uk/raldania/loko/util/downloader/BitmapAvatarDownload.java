/*
 * Background task that downloads one avatar image, saves a scaled square PNG of it and records
 * where it went. doInBackground ignores its String arguments and reads mAvatarWhole's URL. A
 * failed or undecodable download yields null. onPostExecute runs on the main thread: it scales the
 * bitmap to mSizeMarker pixels square, writes it under /loko/avatars/ with the marker in the name,
 * stores the file URI on the avatar and saves it. It then posts RerunTaskType.POST_AVATAR on the
 * event bus. A null result skips all of this, so no event is posted.
 */
package co.uk.raldania.loko.util.downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.task.MainTask.RerunTaskType;
import co.uk.raldania.loko.model.avatar.AvatarWhole;
import co.uk.raldania.loko.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapAvatarDownload extends AsyncTask<String, Void, Bitmap> {

    public static final int API_ORIGINAL_SIZE_MARKER = 38;
    private int mSizeMarker;
    private final AvatarWhole mAvatarWhole;

    public BitmapAvatarDownload(AvatarWhole mAvatar) {
        mAvatarWhole = mAvatar;
        // For example, density 3.0 gives 114 px; the same value sets both the file name
        // suffix and the bitmap size.
        mSizeMarker = (int) (API_ORIGINAL_SIZE_MARKER * LokoApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Same naming as FileUtils' marker overload, but it returns the File itself.
     */
    public static File getFileForUrl(URL pathUrl, int pathSizeMarker, String pathName) {
        String fileName = getFileNameFromUrl(pathUrl);
        fileName = fileName.substring(0, fileName.length() - 4) + "_" + Integer.toString(pathSizeMarker);
        fileName = fileName + ".png";
        return new File(LokoApplication.getInstance().getFilesDir(), pathName + fileName);
    }

    public static String getFileNameFromUrl(URL pathUrl) {
        String s = pathUrl.toString();
        String[] parts = s.split("/");
        String fileName = parts[parts.length - 3] + "_" + parts[parts.length - 2]
                + pathUrl.getPath().substring(pathUrl.getPath().length() - 4, (pathUrl.getPath().length()));
        fileName = fileName.split("\\?")[0];
        return fileName;
    }

    private String getUriForAvatarUrl(URL pathUrl, Bitmap bitmap) {
        File file = getFileForUrl(pathUrl, mSizeMarker, "/loko/avatars/");

        // Create the bitmap no matter if the file exists or not
        Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, mSizeMarker, mSizeMarker, true);
        // An existing file with this name is overwritten.
        ImageUtils.saveBitmapToPngFile(finalBitmap, file);

        return Uri.fromFile(file).toString();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap mIcon11 = null;
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            in = mAvatarWhole.getPathUrl().openStream();
            mIcon11 = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
        } finally {
            // Close errors are swallowed so that an already decoded bitmap is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return mIcon11;
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            mAvatarWhole.setPathUriMarker(getUriForAvatarUrl(mAvatarWhole.getPathUrl(), bitmap));
            mAvatarWhole.save();

            LokoApplication.getEventBus().post(RerunTaskType.POST_AVATAR);
        }
    }
}
