/*
 * A horizontal bar that shows a given set of image buttons.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import co.uk.raldania.loko.model.Category;

import java.util.TreeMap;

public class ImageBottomBar extends LinearLayout {

    public ImageBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public ImageBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Clears the bar and then adds the buttons in the map's key order by Category. Because old
     * children are removed first, calling this again with the same buttons does not fail on
     * already-parented views.
     */
    public void drawButtons(TreeMap<Category, ImageButton> buttons) {
        removeAllViews();
        for (ImageButton imgButton: buttons.values()) {
            addView(imgButton);
        }
        invalidate();
    }
}
