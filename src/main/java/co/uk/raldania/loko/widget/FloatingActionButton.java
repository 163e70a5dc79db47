/*
 * A circular floating action button that is also Checkable. Each constructor reads the icon and
 * color attributes, then inflates a layout holding an ImageView and picks a background for the
 * platform level. On Lollipop and later the background comes with elevation and an oval outline
 * that clips the view, and onSizeChanged refreshes that outline. Earlier levels only get a
 * background drawable. setColor switches the background after construction. setChecked feeds the
 * checked state into the drawable state so state-list backgrounds can react.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.uk.raldania.loko.R;

public class FloatingActionButton extends FrameLayout implements Checkable {
    /**
     * Drawable state added by onCreateDrawableState while the button is checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean mChecked;
    /**
     * Assigned in initFloatingActionButton, so it is non-null once any constructor returns.
     */
    @NonNull
    private ImageView mIconImage;
    @Nullable
    private Drawable mIconDrawable;
    /**
     * Stays 0 when the view is built without attributes. 0 differs from Color.WHITE, so the
     * colored background variant is chosen in that case.
     */
    private int mColor;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Color.WHITE is the default when fab_color is not set, which selects the plain white
            // background variant. The TypedArray is recycled as soon as both values are read.
            final TypedArray params = context.obtainStyledAttributes(attrs,
                    R.styleable.FloatingActionButton);
            mIconDrawable = params.getDrawable(R.styleable.FloatingActionButton_fab_icon);
            mColor = params.getColor(R.styleable.FloatingActionButton_fab_color, Color.WHITE);
            params.recycle();
        }
        initFloatingActionButton();
    }

    @TargetApi(21)
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            // Same as the three-argument constructor, but the default style attribute and resource
            // are also passed to attribute resolution.
            final TypedArray params = context.obtainStyledAttributes(attrs,
                    R.styleable.FloatingActionButton, defStyleAttr, defStyleRes);
            mIconDrawable = params.getDrawable(R.styleable.FloatingActionButton_fab_icon);
            mColor = params.getColor(R.styleable.FloatingActionButton_fab_color, Color.WHITE);
            params.recycle();
        }
        initFloatingActionButton();
    }

    private void initFloatingActionButton() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates the child layout directly into this FrameLayout. The icon lookup below depends
        // on that layout providing icon_fab.
        layoutInflater.inflate(R.layout.widget_fab, this);

        mIconImage = (ImageView) findViewById(R.id.icon_fab);
        // A null drawable is accepted here and leaves the icon empty.
        mIconImage.setImageDrawable(mIconDrawable);
        setClickable(true);
        setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundAndOutline();
        } else {
            setBackgroundPreLollipop();
        }
    }

    @TargetApi(21)
    private void setBackgroundAndOutline() {
        setElevation(getResources().getDimensionPixelOffset(R.dimen.fab_elevation));

        final int backgroundResId;
        if (mColor == Color.WHITE) {
            backgroundResId = R.drawable.bg_fab;
        } else {
            backgroundResId = R.drawable.bg_fab_colored;
        }
        setBackgroundResource(backgroundResId);

        // The outline is an oval filling the current bounds. Together with setClipToOutline, it
        // makes both the shadow and the drawn content circular.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, getWidth(), getHeight());
            }
        });
        setClipToOutline(true);
    }

    @TargetApi(21)
    private void setBackgroundAndOutline(int color) {
        setElevation(getResources().getDimensionPixelOffset(R.dimen.fab_elevation));

        final Drawable background;

        // Always starts from the colored background and tints it with the given color via
        // SRC_ATOP, whatever the value of mColor.
        background = getContext().getResources().getDrawable(R.drawable.bg_fab_colored);
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setBackground(background);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, getWidth(), getHeight());
            }
        });
        setClipToOutline(true);
    }

    private void setBackgroundPreLollipop() {
        final int backgroundResId;
        if (mColor == Color.WHITE) {
            backgroundResId = R.drawable.bg_fab_prelollipop;
        } else {
            backgroundResId = R.drawable.bg_fab_colored_prelollipop;
        }
        setBackgroundResource(backgroundResId);
    }

    private void setBackgroundPreLollipop(int color) {
        // When the attribute color is white, the background color is forced to white instead of
        // the given color.
        setBackgroundColor(mColor != Color.WHITE ? color : Color.WHITE);
        final Drawable background;

        background = getContext().getResources().getDrawable(R.drawable.bg_fab_prelollipop);
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setBackgroundDrawable(background);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    @TargetApi(21)
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline provider reads getWidth and getHeight, so it must be re-queried after a
            // resize, or the oval keeps the old size.
            invalidateOutline();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again is a no-op. A real change triggers refreshDrawableState,
        // which calls onCreateDrawableState again.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    /**
     * Restores the default background for the color set in the layout attributes.
     */
    public void setColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundAndOutline();
        } else {
            setBackgroundPreLollipop();
        }
    }

    /**
     * Tints the background with an arbitrary color. The no-argument overload goes back to the
     * background chosen from the attribute color.
     */
    public void setColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundAndOutline(color);
        } else {
            setBackgroundPreLollipop(color);
        }
    }

    public void setFabIconResource(@DrawableRes int fabIconResource) {
        // Replaces both the stored drawable and the icon shown.
        mIconDrawable = getResources().getDrawable(fabIconResource);
        mIconImage.setImageDrawable(mIconDrawable);
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
