/*
 * Shared loader for big event photos. Its single instance, created at class load, backs its cache
 * with 0.10 of the heap limit, a share the base class keeps between 0.05 and 0.2. Its setImage and
 * setImageError simply keep the base class's behaviour.
 */
package co.uk.raldania.loko.matejko;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

public class PhotoBigEventLoader extends PhotoLoader {

    private static final double MAX_SIZE_CACHE = 0.10d;

    private static final PhotoBigEventLoader sInstance;

    static {
        sInstance = new PhotoBigEventLoader(MAX_SIZE_CACHE);
    }

    public PhotoBigEventLoader(double memorySizable) {
        super(memorySizable);
    }

    @NonNull
    public static PhotoBigEventLoader getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void setImage(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImage(bitmap, imageView, key);
    }

    @Override
    public synchronized void setImageError(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageError(bitmap, imageView, key);
    }
}
