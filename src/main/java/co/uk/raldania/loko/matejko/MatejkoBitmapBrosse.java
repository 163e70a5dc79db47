package co.uk.raldania.loko.matejko;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.uk.raldania.loko.logger.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * It will do the work getting the bitmaps.
 * You can get a bitmap from internal, external and http sources.
 */
public class MatejkoBitmapBrosse<T extends PhotoLoader> extends AsyncTask<String, Void, Bitmap> implements MatejkoBitmapCallback {
    /**
     * The constants/variables
     */
    private static final String TAG = MatejkoBitmapBrosse.class.getName();
    private static final String FILE_PROTOCOL = "file";

    private Uri mUri;
    @Nullable
    private ImageView mImageView;
    private String mPath;
    private URL mUrl;

    private Bitmap mErrorBitmap;
    private URL mErrorBitmapUrl;
    private String mErrorBitmapUri;

    private Activity mActivity;
    private String mKey;
    private boolean isCache = true;

    private boolean isSuccess = true;

    private Integer mWidth;
    private Integer mHeight;

    private ProgressBar mProgressBar;

    private T mPhotoLoader;
    private Matejko mMatejko;
    /**
     * Defaults to this, so results go to the ImageView. A replacement callback takes over that job
     * and must not be null once brosse() runs.
     */
    private MatejkoBitmapCallback mMatejkoBitmapCallback = this;

    /**
     * Set once a task starts and never cleared. Finished tasks leave the queue instead, so
     * startNextTask never sees them.
     */
    private boolean isRunningAsync = false;

    public MatejkoBitmapBrosse(T photoLoader, Matejko matejko) {
        mPhotoLoader = photoLoader;
        mMatejko = matejko;
    }

    /**
     * This method loads the bitmap from the local path or the uri.
     *
     * @return may be null.
     */
    private Bitmap getBitmapFromInternal() {
        Bitmap bitmap = null;
        try {
            // The literal string "null" counts as no path.
            if (mPath != null && !mPath.equals("null")) {
                bitmap = loadBitmapFromUri(mPath);
            } else if (mUri != null) {
                bitmap = loadBitmapFromUri(mUri.toString());
            }
        } catch (Exception e) {
            // Quietly.
        }
        return bitmap;
    }

    /**
     * This methods reads out the bitmap from a correct source.
     *
     * @return may be null.
     */
    private Bitmap getBitmapFromNonCache() {
        Bitmap bitmap;
        // Primary sources win over error sources. Error sources are used only when no primary
        // source was given, and they turn off caching and send the result to onFailure.
        if (mPath != null || mUri != null) {
            bitmap = getBitmapFromInternal();
        } else if (mUrl != null) {
            bitmap = decodeSampledBitmapFromResource(mUrl);
        } else if (mErrorBitmapUri != null) {
            isCache = false;
            isSuccess = false;
            bitmap = loadBitmapFromUri(mErrorBitmapUri);
        } else if (mErrorBitmap != null) {
            isCache = false;
            isSuccess = false;
            bitmap = mErrorBitmap;
        } else if (mErrorBitmapUrl != null) {
            isCache = false;
            isSuccess = false;
            bitmap = decodeSampledBitmapFromResource(mErrorBitmapUrl);
        } else {
            // Caught in doInBackground, so this ends as onFailure(null).
            throw new NullPointerException("photoURL or uri or StringPath or error bitmap must not be null.");
        }
        return bitmap;
    }

    /**
     * This method will read out the bitmap from anywhere.
     *
     * @param uriPath should not be null.
     * @return may be null.
     */
    private Bitmap loadBitmapFromUri(String uriPath) {
        return ImageLoader.getInstance().loadImageSync(uriPath);
    }

    /**
     * This method will create a key for the memory cache.
     *
     * @return a string key depends on the input params.
     */
    private String makeKey() {
        String key;
        if (mKey != null) {
            key = mKey;
        } else {
            if (mUri != null) {
                key = mUri.toString();
            } else if (mPath != null) {
                key = mPath;
            } else if (mUrl != null) {
                key = mUrl.toString();
            } else if (mErrorBitmapUri != null) {
                key = mErrorBitmapUri;
            } else if (mErrorBitmapUrl != null) {
                key = mErrorBitmapUrl.toString();
            } else if (mErrorBitmap != null) {
                key = mErrorBitmap.getGenerationId() + "";
            } else {
                key = null;
            }
            if (key == null) {
                key = "";
            }
            if (mHeight != null) {
                key += mHeight;
            }
            if (mWidth != null) {
                key += mWidth;
            }
        }
        return key;
    }

    /**
     * This method will scale the bitmap -> NON-Lazy.
     *
     * @param bitmap original bitmap.
     * @param width  expected width of the final output.
     * @param height expected height of the final output.
     * @return may be null.
     */
    private Bitmap scaleBitmapWithRatio(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int computedWidth = width;
        int computedHeight = height;

        // Fits the bitmap inside width x height keeping its aspect: 400x200 into 100x100 gives
        // ratios 4 and 2, so height becomes 50 and the result is 100x50. Smaller bitmaps are
        // scaled up the same way.
        float ratioX = bitmapWidth / (float) computedWidth;
        float ratioY = bitmapHeight / (float) computedHeight;

        if (ratioX > ratioY) {
            computedHeight = (int) (bitmapHeight / ratioX);
        } else if (ratioY > ratioX) {
            computedWidth = (int) (bitmapWidth / ratioY);
        }

        return Bitmap.createScaledBitmap(bitmap, computedWidth, computedHeight, false);
    }

    /**
     * This method it will send out the bitmap as request.
     *
     * @param bitmap may be null.
     * @param key    shall not be null.
     */
    private void sendBitmapToResult(Bitmap bitmap, String key) {
        // Runs on the main thread from onPostExecute. The finally frees the queue slot even if a
        // callback throws.
        try {
            setVisibilityProgressBar(View.GONE);
            if (bitmap == null) {
                mMatejkoBitmapCallback.onFailure(null);
            } else {
                if (mWidth != null && mHeight != null) {
                    // The scaled bitmap, not the decoded one, is what gets cached.
                    bitmap = scaleBitmapWithRatio(bitmap, mWidth, mHeight);
                }
                if (isCache) {
                    mPhotoLoader.putBitmap(bitmap, key);
                }
                if (isSuccess) {
                    mMatejkoBitmapCallback.onSuccess(bitmap);
                } else {
                    mMatejkoBitmapCallback.onFailure(bitmap);
                }
            }
        } finally {
            mMatejko.sendStatusEnfOfAsyncTask(this);
        }
    }

    /**
     * This method supporst the onFailure and onSuccess method.
     *
     * @param bitmap may be null.
     */
    private void setBitmapIntoImageView(@Nullable Bitmap bitmap) {
        // With the default callback, into() must have been called, since the loaders use the view
        // directly. A null bitmap falls back to the error uri, then the error bitmap; the error
        // URL is not used here.
        setVisibilityProgressBar(View.GONE);
        if (bitmap != null) {
            mPhotoLoader.setImage(bitmap, mImageView, mKey);
        } else if (mErrorBitmapUri != null) {
            mPhotoLoader.setImageError(ImageLoader.getInstance().loadImageSync(mErrorBitmapUri), mImageView, mKey);
        } else {
            mPhotoLoader.setImageError(mErrorBitmap, mImageView, mKey);
        }
    }

    /**
     * This method sets the progressbar visibility state.
     */
    private void setVisibilityProgressBar(int visibilityStatus) {
        // Needs both progress bar and activity. The change is posted to the UI thread because
        // callers may be off it.
        if (mProgressBar != null && mActivity != null) {
            mActivity.runOnUiThread(() -> mProgressBar.setVisibility(visibilityStatus));
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * This class will brosse
     * This is the method for normal use, where can set image into the IV or a foo parameter, and
     * a callback for the success and failure method to receive the downloaded bitmap. The process is fully ASYNC.
     */
    public void brosse() {
        // The tag is set before loading so PhotoLoader drops late results for a view since bound
        // to another key.
        mKey = makeKey();
        if (mImageView != null) {
            mImageView.setTag(Matejko.TAG_KEY, mKey);
        }
        // A cache hit calls onSuccess at once on the caller's thread, skipping the queue and the
        // progress bar.
        if (mPhotoLoader.getBitmap(mKey) != null) {
            mMatejkoBitmapCallback.onSuccess(mPhotoLoader.getBitmap(mKey));
        } else {
            if (mActivity != null && mImageView != null) {
                // Clears the view so an earlier image doesn't show while this one loads.
                mPhotoLoader.resetImage(mImageView, mActivity);
            }
            mMatejko.executeAsyncTask(this);
        }
    }

    /**
     * Compute the best possible sample size for a bitmap.
     *
     * @param options   bitmap options.
     * @param reqWidth  expected width of the final output.
     * @param reqHeight expected height of the final output.
     * @return the best possible sample size for a bitmap.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 2000x1000 image asked for 200x200 halves to 1000x500, and the loop doubles to
        // 2, then 4. 125 is not above 200, so 4 is returned and the decode is 500x250.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest sample size that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decode and sample down a bitmap from a stream to the requested width and height.
     * This reduces OOM because we simple read out just the needed stuff.
     *
     * @param photoURL the file to read the bitmap from.
     * @return null if something goes wrong.
     */
    public Bitmap decodeSampledBitmapFromResource(URL photoURL) {
        Bitmap finalBitmap;
        InputStream inputStream = null;
        try {
            inputStream = photoURL.openStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (mWidth != null && mHeight != null) {
                // The bounds-only pass consumes the stream, so a second stream is opened for the
                // real decode. Without both sizes the image is decoded at full size in one pass.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight);
                options.inJustDecodeBounds = false;
                inputStream.close();
                inputStream = photoURL.openStream();
            }
            finalBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            // Runs on the background thread, before any scaling. It may receive null when the
            // stream can't be decoded.
            mMatejkoBitmapCallback.onSuccessDownloadBitmap(finalBitmap);
        } catch (Exception e) {
            finalBitmap = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Quietly.
                }
            }
        }
        return finalBitmap;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap;
        try {
            // Another task with the same key may have filled the cache while this one waited.
            // Reusing it skips the download and the later re-put.
            if (mPhotoLoader.getBitmap(mKey) != null) {
                isCache = false;
                bitmap = mPhotoLoader.getBitmap(mKey);
            } else {
                bitmap = getBitmapFromNonCache();
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    public void executeAsyncTask() {
        // Set before executing so startNextTask doesn't start this task twice.
        // THREAD_POOL_EXECUTOR lets queued tasks run in parallel, and Matejko caps how many. An
        // AsyncTask runs only once, so each load needs a new object from Matejko.from.
        isRunningAsync = true;
        setVisibilityProgressBar(View.VISIBLE);
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public MatejkoBitmapBrosse into(ImageView imageView) {
        mImageView = imageView;
        return this;
    }

    public boolean isRunningAsync() {
        return isRunningAsync;
    }

    /**
     * A method for loading the bitmap.
     *
     * @param uri may be null.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse load(Uri uri) {
        try {
            // Any string java.net.URL accepts, file: included, is read through URL.openStream. The
            // rest is kept as a Uri for ImageLoader. A null uri throws NullPointerException here.
            mUrl = new URL(uri.toString());
        } catch (MalformedURLException e) {
            mUri = uri;
        }
        return this;
    }

    /**
     * A method for loading the bitmap.
     *
     * @param StringPath may be null.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse load(String StringPath) {
        try {
            URL url = new URL(StringPath);
            // Unlike load(Uri), file: strings and non-URL strings go to ImageLoader as a path, and
            // other protocols are fetched as a URL. Fields from earlier load calls are kept, and a
            // path or uri takes precedence over a URL.
            if (url.getProtocol().equals(FILE_PROTOCOL)) {
                mPath = StringPath;
            } else {
                mUrl = url;
            }
        } catch (MalformedURLException e) {
            mPath = StringPath;
        }
        return this;
    }

    /**
     * A method for loading the bitmap.
     *
     * @param photoURL may be null.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse load(URL photoURL) {
        mUrl = photoURL;
        return this;
    }

    @Override
    public void onFailure(@Nullable Bitmap bitmap) {
        setBitmapIntoImageView(bitmap);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        sendBitmapToResult(bitmap, mKey);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        setBitmapIntoImageView(bitmap);
    }

    @Override
    public void onSuccessDownloadBitmap(Bitmap bitmap) {
        // No-op by default.
    }

    /**
     * A method for setting to use in RELATION with the IV setter method.
     *
     * @param size may be <= 0.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse resize(int size) {
        // Scaling, sampling and the key suffix apply only when both sizes are set. Both resize
        // methods set both.
        mWidth = size;
        mHeight = size;
        return this;
    }

    /**
     * A method for setting to use in RELATION with the IV setter method.
     *
     * @param width  may be <= 0.
     * @param height may be <= 0.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * A method for setting to use in the flows.
     *
     * @param activity may be null. If is not, should not be forget it - to avoid memory leaking.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse setActivity(@Nullable Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * A method for setting whether cache the is valid or not.
     *
     * @param isCache default true.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse setCache(boolean isCache) {
        // Error sources turn this off regardless.
        this.isCache = isCache;
        return this;
    }

    /**
     * If the main bitmap is null. You can set manually a default.
     *
     * @param errorBitmap may be null.
     */
    public MatejkoBitmapBrosse setErrorBitmap(Bitmap errorBitmap) {
        mErrorBitmap = errorBitmap;
        return this;
    }

    /**
     * If the main bitmap is null. You can set manually a default.
     *
     * @param ErrorBitmapStringPath may be null.
     */
    public MatejkoBitmapBrosse setErrorBitmapUri(String ErrorBitmapStringPath) {
        mErrorBitmapUri = ErrorBitmapStringPath;
        return this;
    }

    /**
     * If the main bitmap is null. You can set manually a default.
     *
     * @param ErrorbitmapPhotoURL may be null.
     */
    public MatejkoBitmapBrosse setErrorBitmapUrl(URL ErrorbitmapPhotoURL) {
        mErrorBitmapUrl = ErrorbitmapPhotoURL;
        return this;
    }

    /**
     * A method for setting a handler. This is the bridge for the result callback.
     *
     * @param matejkoBitmapSuccess may be null. If is not, should not be forget it - to avoid memory leaking.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse setMatejkoBitmapSuccess(@Nullable MatejkoBitmapCallback matejkoBitmapSuccess) {
        mMatejkoBitmapCallback = matejkoBitmapSuccess;
        return this;
    }

    /**
     * A method for setting a key. This is the mapper key for the memory caching. If NULL, we will create it.
     *
     * @param key may be null.
     */
    public MatejkoBitmapBrosse withKey(@Nullable String key) {
        // A given key is used without the size suffix, so the same key with different sizes shares
        // one cache entry.
        mKey = key;
        return this;
    }

    /**
     * A method for setting the progressbar. Should use in the flows.
     *
     * @param progressBar may be null.
     * @param activity    may be null.
     * @return the current class reference.
     */
    public MatejkoBitmapBrosse withProgressBar(@Nullable ProgressBar progressBar, @Nullable Activity activity) {
        mProgressBar = progressBar;
        // Overwrites any activity from setActivity.
        mActivity = activity;
        return this;
    }
}
