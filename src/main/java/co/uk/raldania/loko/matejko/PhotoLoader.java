package co.uk.raldania.loko.matejko;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * The super class of the Photo Loaders.
 */
public abstract class PhotoLoader {
    private static final String TAG = "PhotoLoader";

    /**
     * Max heap in KB. The cache limit is this times the clamped share: 262144 at 0.1 gives 26214,
     * a share of 0.25 counts as 0.2, and 0.01 counts as 0.05.
     */
    final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    protected volatile LruCache<String, Bitmap> mMemoryCache;

    public PhotoLoader(double percentMemory) {
        // Share of memory clamped between 0.05 and 0.2.
        mMemoryCache = new LruCache<String, Bitmap>((int) (maxMemory * Math.min(Math.max(percentMemory, 0.05), 0.2))) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size in KB, to match the limit derived from maxMemory.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * GET -> from memory cache
     */
    @Nullable
    public synchronized Bitmap getBitmap(@Nullable String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Put -> into memory cache
     */
    public synchronized void putBitmap(final Bitmap bitmap, @Nullable String key) {
        mMemoryCache.put(key, bitmap);
    }

    /**
     * Clear bitmaps and drawables from imageView
     */
    public synchronized void resetImage(final @NonNull ImageView imageView, @NonNull Activity activity) {
        // Posted to the UI thread since brosse() may run elsewhere. Both drawable and bitmap are
        // cleared.
        activity.runOnUiThread(() -> {
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(null);
        });
    }

    /**
     * When the thumbnail is prepared -> method will set it into the ImageView
     */
    public synchronized void setImage(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        // Writes only when the view is untagged or tagged with this key, so a result for a view
        // since bound to another key is dropped.
        if (imageView.getTag(Matejko.TAG_KEY) == null || imageView.getTag(Matejko.TAG_KEY).equals(key)) {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(Matejko.TAG_KEY, key);
        }
    }

    /**
     * Subclasses route their rounded drawables through here to keep the same key check.
     */
    protected synchronized void setImageDrawable(Drawable drawable, @NonNull ImageView imageView, String key) {
        if (imageView.getTag(Matejko.TAG_KEY) == null || imageView.getTag(Matejko.TAG_KEY).equals(key)) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(Matejko.TAG_KEY, key);
        }
    }

    /**
     * In case of error -> method will set it into the ImageView
     */
    public synchronized void setImageError(Bitmap bitmap, @NonNull ImageView imageView, String key) {
        if (imageView.getTag(Matejko.TAG_KEY) == null || imageView.getTag(Matejko.TAG_KEY).equals(key)) {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(Matejko.TAG_KEY, key);
        }
    }
}
