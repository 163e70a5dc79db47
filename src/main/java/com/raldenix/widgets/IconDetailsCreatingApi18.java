package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * IconDetailsView laid out for the event creation screen of the lite event views.
 */
public class IconDetailsCreatingApi18 extends IconDetailsView {

    public IconDetailsCreatingApi18(Context context) {
        super(context);
    }

    public IconDetailsCreatingApi18(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconDetailsCreatingApi18(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_icon_details_creating_api18;
    }
}
