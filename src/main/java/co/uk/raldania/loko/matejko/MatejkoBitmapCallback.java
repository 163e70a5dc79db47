package co.uk.raldania.loko.matejko;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * onSuccessDownloadBitmap fires only for URL sources, on the background thread and before scaling.
 * onFailure may get a non-null error image.
 */
public interface MatejkoBitmapCallback {
    /**
     * In case of failure.
     *
     * @param bitmap may be null.
     */
    void onFailure(@Nullable Bitmap bitmap);

    /**
     * In case of success.
     *
     * @param bitmap should not be null.
     */
    void onSuccess(@NonNull Bitmap bitmap);

    /**
     * Called when a bitmap has been downloaded and decoded.
     *
     * @param bitmap may be null.
     */
    void onSuccessDownloadBitmap(@Nullable Bitmap bitmap);
}
