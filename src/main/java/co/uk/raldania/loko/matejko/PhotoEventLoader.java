/*
 * Shared loader for event photos. Its single instance caches with 0.15 of the heap limit. Loaded
 * bitmaps are rounded and cropped before being shown. On error the given bitmap is ignored and a
 * placeholder drawable is shown instead, and both paths go through the base class's key check on
 * the view's tag.
 */
package co.uk.raldania.loko.matejko;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import co.uk.raldania.loko.util.ImageUtils;

public class PhotoEventLoader extends PhotoLoader {

    private static final double MAX_SIZE_CACHE = 0.15d;

    private static final PhotoEventLoader sInstance;

    static {
        sInstance = new PhotoEventLoader(MAX_SIZE_CACHE);
    }

    public PhotoEventLoader(double memorySizable) {
        super(memorySizable);
    }

    @NonNull
    public static PhotoEventLoader getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void setImage(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageDrawable(ImageUtils.setRoundedBitmapAndCrop(bitmap), imageView, key);
    }

    @Override
    public synchronized void setImageError(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageDrawable(ImageUtils.getPlaceHolderIfError(), imageView, key);
    }
}
