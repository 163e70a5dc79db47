/*
 * Tints the standard seek bar once, while it is built, with a single colour read from resources.
 * Both constructors end in the two-argument one.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import co.uk.raldania.loko.R;

/**
 * SeekBar whose bar and thumb are drawn in the app's main colour.
 */
public class ColorSeekBar extends AppCompatSeekBar {

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.main);
        // SRC_IN keeps each drawable's shape and alpha but paints it in the colour. The filter
        // goes on the drawables present at construction.
        getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
