package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * IconLabelView laid out for the event creation screen of the lite event views.
 */
public class IconLabelCreatingApi18 extends IconLabelView {

    public IconLabelCreatingApi18(Context context) {
        super(context);
    }

    public IconLabelCreatingApi18(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconLabelCreatingApi18(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_icon_label_creating_api18;
    }
}
