/*
 * Paints one display-sized rectangle with a radial gradient shader that is transparent over the
 * inner half of its radius and moves through the listed colours toward the edge. Every constructor
 * reads the display size first, because init() uses it to place the gradient's centre.
 */
package co.uk.raldania.loko.widget.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import co.uk.raldania.loko.R;

public class CircleMenu extends View {
    private Paint mPaint;
    private RadialGradient gradient;
    private int width;
    private int height;

    public CircleMenu(Context context) {
        super(context);
        getScreenMiddle(context);
        init();
    }


    public CircleMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getScreenMiddle(context);
        init();
    }

    public CircleMenu(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        getScreenMiddle(context);
        init();
    }


    private void getScreenMiddle(Context context) {
        Point point = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getSize(point);
        width = point.x;
        height = point.y;
    }

    private void init() {
        int colors[] = {Color.TRANSPARENT, 0x0C000000, 0x73000000, 0x80000000};
        float pos[] = {0.5f, 0.6f, 0.9f, 1.0f};
        // Converts a radius of 83 dp to pixels; for example, density 2.0 gives 166 px. Beyond this
        // radius, CLAMP repeats the last colour over the rest of the rectangle.
        float maxSize = 83 * getResources().getDisplayMetrics().density;
        // Gives the centre's height. For example, a 1920 px display with a 120 px bottom bar gives
        // (1920 - 120) / 2 = 900, the middle of the area above the bar.
        int yCorrector = (height - getResources().getDimensionPixelOffset(R.dimen.bottom_bar_height)) / 2;

        gradient = new RadialGradient(width / 2, yCorrector, maxSize, colors, pos, Shader.TileMode.CLAMP);

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setShader(gradient);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, width, height, mPaint);
    }
}
