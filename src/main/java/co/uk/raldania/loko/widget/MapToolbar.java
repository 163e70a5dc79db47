/*
 * A Toolbar preset like the other app toolbar: primary background, back navigation icon, empty
 * title and subtitle, and light gray subtitle text. Here the title color comes from a color
 * resource. It keeps its current background color so that later transparency changes build on it.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.Utils;

public class MapToolbar extends Toolbar {
    /**
     * Holds the most recent background color, which is the base for setToolbarColorTransparency.
     */
    private int mToolbarColor;

    public MapToolbar(Context context) {
        super(context);
        initDefaultToolbar();
    }

    public MapToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultToolbar();
    }

    public MapToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultToolbar();
    }

    private void initDefaultToolbar() {
        setToolbarColor(getResources().getColor(R.color.colorPrimary));
        setVisibility(VISIBLE);
        setNavigationIcon(R.drawable.ic_arrow_back_white_24px);
        setTitle("");
        // The title color is resolved through ContextCompat with the application context.
        setTitleTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.white_text_color));
        setSubtitleTextColor(Color.LTGRAY);
        setLogo(null);
        setSubtitle("");
    }

    public void setToolbarColor(int color) {
        mToolbarColor = color;
        setBackgroundColor(mToolbarColor);
    }

    /**
     * Overwrites the stored color with the alpha-adjusted one, so repeated calls are applied on
     * top of the earlier adjustment.
     */
    public void setToolbarColorTransparency(float alpha) {
        setToolbarColor(Utils.adjustAlpha(mToolbarColor, alpha));
    }
}
