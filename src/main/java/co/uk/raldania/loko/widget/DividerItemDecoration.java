/*
 * Reads the divider drawable from the theme once. getItemOffsets reserves its height under each
 * row, and onDraw, which runs before the rows are drawn, paints it in that gap.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below every row of a vertical RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Context context) {
        // recycle hands the TypedArray back; the drawable already read from it stays in use.
        final TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds space only below the row, sized by the drawable's intrinsic height, which a
        // drawable without one reports as -1.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // Padding is taken off both sides, so the dividers line up with the content rather than
        // the full width.
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so dividers are drawn just for rows currently on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the divider in the space getItemOffsets added,
            // not over the row.
            final int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }
}
