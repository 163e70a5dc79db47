/*
 * Holds shared bitmap state for user photos: an in-memory LRU cache keyed by user id, plus a
 * default avatar drawable. The drawable is loaded when the class initialises, so LokoApplication
 * must already have its instance the first time this class is used. insertPhoto only builds the
 * view frame: a square LinearLayout centring a smaller square ImageView that has no image set yet.
 */
package co.uk.raldania.loko.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;

public class UserBitmapUtils {
    public static final int API_ORIGINAL_DENSITY = 480;
    public static final BitmapDrawable mPhotoDefault = (BitmapDrawable) LokoApplication.getInstance().getResources().getDrawable(R.drawable.icon_avatar_invite);
    /**
     * LruCache counts entries by default, so this holds at most 100 bitmaps and drops the least
     * recently used one first.
     */
    private static final LruCache<Long, Bitmap> mBitmapCache = new LruCache<Long, Bitmap>(100);

    private UserBitmapUtils() {
    }

    public static void addBitmapToCache(long userId, Bitmap bitmap) {
        // LruCache.put rejects null values, so null bitmaps are skipped here.
        if (bitmap != null) {
            mBitmapCache.put(userId, bitmap);
        }
    }

    public static void clearMyCache() {
        // Evicts only the current profile's entry and leaves other users' bitmaps in place.
        mBitmapCache.remove(LokoPrefs.getProfileId());
    }


    public static Bitmap getBitmapFromCache(long userId) {
        return mBitmapCache.get(userId);
    }

    public static Bitmap getBitmapFromCache(String userId) {
        // A non-numeric id throws NumberFormatException.
        return mBitmapCache.get(Long.parseLong(userId));
    }

    public static View insertPhoto(final Context context,
                                   final int mParentSize, final int mChildSize) {

        LinearLayout linearLayoutParent = new LinearLayout(context);
        linearLayoutParent.setLayoutParams(new LinearLayout.LayoutParams(mParentSize, mParentSize));
        linearLayoutParent.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(mChildSize, mChildSize);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        // Callers reach the ImageView as the parent's only child.
        linearLayoutParent.addView(imageView);

        return linearLayoutParent;
    }
}
