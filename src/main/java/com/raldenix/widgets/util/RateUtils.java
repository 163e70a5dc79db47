package com.raldenix.widgets.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

/**
 * Recolours icons: every visible pixel takes the given colour and keeps its own alpha.
 */
public final class RateUtils {

    private RateUtils() {
    }

    public static Drawable paintDrawableWithColor(Resources resources, int color, @DrawableRes int drawableRes) {
        // mutate keeps the filter off other users of the same resource.
        Drawable drawable = resources.getDrawable(drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable paintDrawableWithColor(Resources resources, int color, Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
