/*
 * Groups three IconAttributeFastAction widgets (going, recommend and invite), which are inflated
 * together and given separate adapters. Each setter hands its adapter to one widget and refreshes
 * that widget. notifyDataSetChanged refreshes all three in order. Each widget reads its adapter
 * when it refreshes, so all three adapters must be set before that call.
 */
package com.raldenix.widgets.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raldenix.widgets.R;

public class FastActionsView extends LinearLayout {

    private IconAttributeFastAction goingWidget;

    private IconAttributeFastAction recommendWidget;

    private IconAttributeFastAction inviteWidget;

    public FastActionsView(Context context) {
        super(context);
        initFastActionsView();
    }

    public FastActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFastActionsView();
    }

    public FastActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFastActionsView();
    }

    /**
     * The two-argument inflate attaches the layout to this view, because the root it is given is
     * non-null.
     */
    private void initFastActionsView() {
        this.setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_fast_actions, this);
        goingWidget = (IconAttributeFastAction) findViewById(R.id.widget_going);
        recommendWidget = (IconAttributeFastAction) findViewById(R.id.widget_recommend);
        inviteWidget = (IconAttributeFastAction) findViewById(R.id.widget_invite);
    }

    public void notifyDataSetChanged() {
        notifyDataSetChangedFistWidget();
        notifyDataSetChangedSecondWidget();
        notifyDataSetChangedThirdWidget();
    }

    public void notifyDataSetChangedFistWidget() {
        goingWidget.notifyDataSetChanged();
    }

    public void notifyDataSetChangedSecondWidget() {
        recommendWidget.notifyDataSetChanged();
    }

    public void notifyDataSetChangedThirdWidget() {
        inviteWidget.notifyDataSetChanged();
    }

    public void setFirstAdapter(IconAttributeFastAction.Adapter adapter) {
        goingWidget.setAdapter(adapter);
        notifyDataSetChangedFistWidget();
    }

    /**
     * On every refresh, a child widget replaces its own click listener when its adapter's
     * isSetOnClickListener is true. So set this listener after setThirdAdapter, or keep that flag
     * false for the invite adapter.
     */
    public void setOnFastActionInviteClickListener(View.OnClickListener listener){
        inviteWidget.setOnClickListener(listener);
    }

    public void setSecondAdapter(IconAttributeFastAction.Adapter adapter) {
        recommendWidget.setAdapter(adapter);
        notifyDataSetChangedSecondWidget();
    }

    public void setThirdAdapter(IconAttributeFastAction.Adapter adapter) {
        inviteWidget.setAdapter(adapter);
        notifyDataSetChangedThirdWidget();
    }
}
