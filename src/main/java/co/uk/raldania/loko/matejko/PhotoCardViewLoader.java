/*
 * Shared loader for card view photos. Its single instance caches with 0.05 of the heap limit, the
 * lowest share the base class allows. Successful and error bitmaps pass through the same rounding
 * and cropping helper. The drawable is set only if the view's tag is still unset or equal to the
 * key.
 */
package co.uk.raldania.loko.matejko;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import co.uk.raldania.loko.util.ImageUtils;

public class PhotoCardViewLoader extends PhotoLoader {

    private static final double MAX_SIZE_CACHE = 0.05d;

    private static final PhotoCardViewLoader sInstance;

    static {
        sInstance = new PhotoCardViewLoader(MAX_SIZE_CACHE);
    }

    public PhotoCardViewLoader(double memorySizable) {
        super(memorySizable);
    }

    @NonNull
    public static PhotoCardViewLoader getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void setImage(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageDrawable(ImageUtils.setRoundedBitmapAndCropForCardView(bitmap), imageView, key);
    }

    @Override
    public synchronized void setImageError(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        super.setImageDrawable(ImageUtils.setRoundedBitmapAndCropForCardView(bitmap), imageView, key);
    }
}
