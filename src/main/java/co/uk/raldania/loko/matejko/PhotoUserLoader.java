/*
 * Shared loader for user photos. Its single instance caches with 0.1 of the heap limit. Bitmaps
 * are shown as circles built by the helper with a factor of 1.0. On error, a non-null bitmap gets
 * the same circle treatment, while a null one falls back to an app mipmap drawable fetched through
 * the application instance. Every result passes the base class's tag check.
 */
package co.uk.raldania.loko.matejko;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.ImageUtils;

public class PhotoUserLoader extends PhotoLoader {

    private static final double MAX_SIZE_CACHE = 0.1d;

    private static final PhotoUserLoader sInstance;

    static {
        sInstance = new PhotoUserLoader(MAX_SIZE_CACHE);
    }

    public PhotoUserLoader(double memorySizable) {
        super(memorySizable);
    }

    @NonNull
    public static PhotoUserLoader getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void setImage(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageDrawable(ImageUtils.getRoundedBitmapCircle(bitmap, 1.0), imageView, key);
    }

    @Override
    public synchronized void setImageError(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        if (bitmap != null) {
            super.setImageDrawable(ImageUtils.getRoundedBitmapCircle(bitmap, 1.0), imageView, key);
        } else {
            super.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.mipmap.about_picture), imageView, key);
        }
    }

}
