/*
 * Lets the user choose a rectangle of a bitmap. resetCropRect fits the bitmap into the view while
 * keeping its shape, then centres the largest crop rectangle allowed. It runs again on every
 * change of bitmap, size, ratio or minimum, so each of those calls replaces the user's rectangle.
 * A touch-down picks a corner or the inside, and each move then resizes or shifts the rectangle in
 * view pixels, clamped to the image. getCroppedImage maps the rectangle back to bitmap pixels by
 * the fitting scale.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import co.uk.raldania.loko.util.Utils;

/**
 * Shows a bitmap fitted into the view with a crop rectangle over it. The rectangle is moved by
 * dragging inside it and resized by dragging its corners; getCroppedImage cuts the bitmap to it.
 */
public class CropImageView extends View {

    private static final int GUIDELINES_OFF = 0;
    private static final int GUIDELINES_ON_TOUCH = 1;
    /**
     * mTouched holds a corner index 0 to 3, MOVE for the inside, or NONE; MOVE is 4 so it cannot
     * clash with a corner.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOverlayPaint = new Paint();
    /**
     * Radius in pixels within which a touch grabs a corner.
     */
    private final float mTouchRadius = Utils.convertDpToPixel(24);

    private Bitmap mBitmap;
    /**
     * Where the bitmap is drawn, and the crop rectangle inside it, both in view pixels.
     */
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    /**
     * Starts in the touch-only mode, so the thirds lines show only during a drag.
     */
    private int mGuidelines = GUIDELINES_ON_TOUCH;
    /**
     * Off by default, so the ratio fields have no effect until it is switched on; both ratio parts
     * start at 1.
     */
    private boolean mFixedAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    /**
     * Smallest crop size in bitmap pixels.
     */
    private int mMinCropWidth;
    private int mMinCropHeight;
    private int mTouched = NONE;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(2));
        mGuidelinePaint.setColor(0xAAFFFFFF);
        mGuidelinePaint.setStrokeWidth(Utils.convertDpToPixel(1));
        mOverlayPaint.setColor(0xB0000000);
    }

    /**
     * The part of the bitmap under the crop rectangle, at the bitmap's own resolution.
     */
    public Bitmap getCroppedImage() {
        // The bitmap is scaled evenly, so the width ratio also serves for height. Example: a 2000
        // px wide bitmap drawn 500 px wide gives scale 4, so a crop edge 50 px inside the image
        // starts at bitmap x 200. With no bitmap set, mBitmap is null here.
        float scale = mBitmap.getWidth() / mImageRect.width();
        // Rounding can push an edge one pixel outside the bitmap. The max and min keep x, y, width
        // and height within it, as createBitmap requires.
        int x = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scale));
        int y = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scale));
        int width = Math.min(mBitmap.getWidth() - x, Math.round(mCropRect.width() * scale));
        int height = Math.min(mBitmap.getHeight() - y, Math.round(mCropRect.height() * scale));
        return Bitmap.createBitmap(mBitmap, x, y, width, height);
    }

    /**
     * Rotates the shown bitmap clockwise and starts a new crop rectangle on it.
     */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels. A 90 degree turn swaps width and height, so
        // the image rectangle must be fitted again.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    /**
     * 0 never shows the thirds lines, 1 shows them while the rectangle is dragged, 2 always.
     */
    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCropRect();
    }

    /**
     * The crop rectangle cannot get narrower than this many bitmap pixels, or than the bitmap.
     */
    @Override
    public void setMinimumWidth(int minWidth) {
        mMinCropWidth = minWidth;
        resetCropRect();
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        mMinCropHeight = minHeight;
        resetCropRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image rectangle depends on the view size, so a resize rebuilds it and resets the
        // crop.
        resetCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap, scaled into mImageRect.
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        // Dims the image around the crop rectangle.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mOverlayPaint);
        canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mOverlayPaint);
        // The side strips span only the crop rectangle's height, because the top and bottom strips
        // already cover the full width. Nothing is dimmed twice.
        canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mOverlayPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mOverlayPaint);
        // Mode 0 draws no lines; mode 1 draws them only while something is touched; any other
        // value always draws them.
        if (mGuidelines != GUIDELINES_OFF && (mGuidelines != GUIDELINES_ON_TOUCH || mTouched != NONE)) {
            for (int i = 1; i < 3; i++) {
                // With i = 1 and 2 the lines sit at one and two thirds of the crop's width and
                // height.
                float x = mCropRect.left + mCropRect.width() * i / 3;
                float y = mCropRect.top + mCropRect.height() * i / 3;
                canvas.drawLine(x, mCropRect.top, x, mCropRect.bottom, mGuidelinePaint);
                canvas.drawLine(mCropRect.left, y, mCropRect.right, y, mGuidelinePaint);
            }
        }
        canvas.drawRect(mCropRect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = findTouched(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                // The parent is told not to intercept only when a corner or the inside was
                // grabbed. A scrolling parent then cannot take over the drag, while a touch
                // outside the rectangle still lets it scroll.
                getParent().requestDisallowInterceptTouchEvent(mTouched != NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move uses the step since the last event, while a resize uses the finger's
                // absolute position.
                if (mTouched == MOVE) {
                    moveCropRect(event.getX() - mLastX, event.getY() - mLastY);
                } else if (mTouched != NONE) {
                    resizeCropRect(event.getX(), event.getY());
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = NONE;
                break;
        }
        // Redraws on every event, so the touch-only guidelines appear and vanish with the touch.
        invalidate();
        // Returning false on a down outside the rectangle means this view gets no further events
        // of that gesture.
        return mTouched != NONE;
    }

    /**
     * Corners are numbered 0 top left, 1 top right, 2 bottom right, 3 bottom left.
     */
    private int findTouched(float x, float y) {
        float[] xs = {mCropRect.left, mCropRect.right, mCropRect.right, mCropRect.left};
        float[] ys = {mCropRect.top, mCropRect.top, mCropRect.bottom, mCropRect.bottom};
        for (int corner = 0; corner < 4; corner++) {
            // Corners are tested before the inside, so a touch near a corner resizes even though
            // it also lies in the rectangle. When corners overlap, the lowest index within the
            // radius wins.
            if (Math.hypot(x - xs[corner], y - ys[corner]) <= mTouchRadius) {
                return corner;
            }
        }
        return mCropRect.contains(x, y) ? MOVE : NONE;
    }

    private float getMinCropViewWidth() {
        // Converts the bitmap-pixel minimum to view pixels, capped at the whole image. Example: a
        // 300 px minimum on a 1200 px bitmap drawn 600 px wide gives 150 view pixels.
        return Math.min(mMinCropWidth * mImageRect.width() / mBitmap.getWidth(), mImageRect.width());
    }

    private float getMinCropViewHeight() {
        return Math.min(mMinCropHeight * mImageRect.height() / mBitmap.getHeight(), mImageRect.height());
    }

    private void moveCropRect(float dx, float dy) {
        // Clamps the step so no edge passes the image edge. Example: 10 px from the right edge, a
        // 25 px drag to the right moves only 10.
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(dx, mImageRect.right - mCropRect.right));
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(dy, mImageRect.bottom - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    /**
     * The corner opposite the dragged one stays put. With a fixed ratio the height follows the
     * width, and both shrink together when the image edge is reached.
     */
    private void resizeCropRect(float x, float y) {
        // Left corners 0 and 3 keep the right edge fixed, and top corners 0 and 1 keep the bottom
        // fixed. The signs turn the finger position into a positive size growing away from the
        // fixed corner.
        float fixedX = (mTouched == 0 || mTouched == 3) ? mCropRect.right : mCropRect.left;
        float fixedY = (mTouched == 0 || mTouched == 1) ? mCropRect.bottom : mCropRect.top;
        int signX = (mTouched == 0 || mTouched == 3) ? -1 : 1;
        int signY = (mTouched == 0 || mTouched == 1) ? -1 : 1;
        float maxWidth = signX < 0 ? fixedX - mImageRect.left : mImageRect.right - fixedX;
        float maxHeight = signY < 0 ? fixedY - mImageRect.top : mImageRect.bottom - fixedY;
        // Math.max is applied last, so the minimum wins over the image limit. A finger dragged
        // past the fixed corner leaves the minimum size rather than flipping the rectangle.
        float width = Math.max(getMinCropViewWidth(), Math.min((x - fixedX) * signX, maxWidth));
        float height = Math.max(getMinCropViewHeight(), Math.min((y - fixedY) * signY, maxHeight));
        if (mFixedAspectRatio) {
            // Example with ratio 4:3: width 400 gives height 300. If only 240 fits, the height
            // becomes 240 and the width 320.
            height = width * mAspectRatioY / mAspectRatioX;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * mAspectRatioX / mAspectRatioY;
            }
        }
        // min and max order the edges whichever way the rectangle grew from the fixed corner.
        mCropRect.set(Math.min(fixedX, fixedX + signX * width), Math.min(fixedY, fixedY + signY * height),
                Math.max(fixedX, fixedX + signX * width), Math.max(fixedY, fixedY + signY * height));
    }

    /**
     * Fits the bitmap into the view and puts the largest allowed crop rectangle in its middle.
     */
    private void resetCropRect() {
        // There is nothing to fit without a bitmap or before layout. The redraw still lets onDraw
        // clear the view when the bitmap was removed.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        // The smaller ratio fits the whole bitmap inside the view. Example: a 1000 by 500 bitmap
        // in a 400 by 400 view uses 0.4, so it is drawn 400 by 200 with 100 px of space above and
        // below.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float imageWidth = mBitmap.getWidth() * scale;
        float imageHeight = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - imageWidth) / 2, (getHeight() - imageHeight) / 2,
                (getWidth() + imageWidth) / 2, (getHeight() + imageHeight) / 2);
        // The crop starts as the whole image, and a fixed ratio then shrinks one side; the minimum
        // size is not applied here.
        float cropWidth = imageWidth;
        float cropHeight = imageHeight;
        if (mFixedAspectRatio) {
            cropHeight = cropWidth * mAspectRatioY / mAspectRatioX;
            if (cropHeight > imageHeight) {
                cropHeight = imageHeight;
                cropWidth = cropHeight * mAspectRatioX / mAspectRatioY;
            }
        }
        mCropRect.set(mImageRect.centerX() - cropWidth / 2, mImageRect.centerY() - cropHeight / 2,
                mImageRect.centerX() + cropWidth / 2, mImageRect.centerY() + cropHeight / 2);
        invalidate();
    }
}
