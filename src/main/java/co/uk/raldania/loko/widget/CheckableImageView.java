/*
 * Keeps one checked flag and adds it to the view's drawable state, so a state-list drawable can
 * react to state_checked. setChecked and toggle change the flag and ask for the state to be
 * rebuilt, which calls back into onCreateDrawableState.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * ImageView with a checked state, so a selector drawable can show it checked or not.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {

    /**
     * Static and shared by every instance; it is only merged into the state array and never
     * changed.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking the superclass for one extra slot leaves room in its array for state_checked;
        // mergeDrawableStates needs that free slot to copy the state in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value skips the refresh, so repeated calls with the same flag do no
        // drawable work.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
