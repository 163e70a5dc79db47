/*
 * A Toolbar preset with the primary color, a back navigation icon, an empty title and subtitle,
 * white title text and light gray subtitle text. It remembers its background color so that
 * transparency can be applied to it.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.Utils;

public class LokoToolbar extends Toolbar {
    /**
     * Last color applied by setToolbarColor. It is the base for any later transparency change.
     */
    private int mToolbarColor;

    public LokoToolbar(Context context) {
        super(context);
        initDefaultToolbar();
    }

    public LokoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultToolbar();
    }

    public LokoToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultToolbar();
    }

    private void initDefaultToolbar() {
        setToolbarColor(getResources().getColor(R.color.colorPrimary));
        setVisibility(VISIBLE);
        setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setTitle("");
        setTitleTextColor(Color.WHITE);
        setSubtitleTextColor(Color.LTGRAY);
        setLogo(null);
        setSubtitle("");

    }

    /**
     * Stores the color before applying it, so setToolbarColorTransparency works from the current
     * color.
     */
    public void setToolbarColor(int color) {
        mToolbarColor = color;
        setBackgroundColor(mToolbarColor);
    }

    /**
     * The adjusted color becomes the new stored color, so each call starts from the result of the
     * previous one.
     */
    public void setToolbarColorTransparency(float alpha) {
        setToolbarColor(Utils.adjustAlpha(mToolbarColor, alpha));
    }
}
