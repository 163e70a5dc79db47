package co.uk.raldania.loko.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.List;

/**
 * Small grid in the toolbar that shows the category filter icons in two rows.
 */
public class CategoryToolbarGrid extends GridLayout {

    private static final int ROWS = 2;

    public CategoryToolbarGrid(Context context) {
        super(context);
    }

    public CategoryToolbarGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the icons shown. Five icons give three columns, the last cell staying empty.
     */
    public void drawButtons(List<View> buttons) {
        removeAllViews();
        setColumnCount(Math.max(1, (buttons.size() + ROWS - 1) / ROWS));
        for (View button : buttons) {
            addView(button);
        }
    }
}
