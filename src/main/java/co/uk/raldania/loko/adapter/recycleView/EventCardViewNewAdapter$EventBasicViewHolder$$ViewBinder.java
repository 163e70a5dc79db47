/*
 * Binds the ten views of an event card holder by resource id. bind first lets the parent binder
 * fill the shared card fields, then finds each view in source and casts it into the matching field
 * of target. unbind clears the base fields through the parent, then sets each of the ten event
 * fields back to null. The quoted field names are passed along so the finder's error can name the
 * field when a view is missing or has the wrong type.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import co.uk.raldania.loko.R;

/**
 * The type bound T limits this binder to event card holders, so the parent binder handles the base
 * holder fields and this one only adds the event fields.
 */
public class EventCardViewNewAdapter$EventBasicViewHolder$$ViewBinder<T extends EventCardViewNewAdapter.EventBasicViewHolder> extends CardViewAdapterBasic$CardViewBasicViewHolder$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Base card fields are filled first; the event fields below do not depend on them, but
        // skipping this call would leave the shared fields null.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, so
        // after bind returns every event field holds a view.
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_photo, "field 'mEventPhoto'");
        target.mEventPhoto = (android.widget.ImageView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_photo, "field 'mEventPhoto'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_eventName, "field 'mEventName'");
        target.mEventName = (android.widget.TextView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_eventName, "field 'mEventName'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_eventTime, "field 'mEventTime'");
        target.mEventTime = (android.widget.TextView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_eventTime, "field 'mEventTime'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_Month, "field 'mEventTimeMonth'");
        target.mEventTimeMonth = (android.widget.TextView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_Month, "field 'mEventTimeMonth'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_Day, "field 'mEventTimeDay'");
        target.mEventTimeDay = (android.widget.TextView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_Day, "field 'mEventTimeDay'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_label, "field 'mEventTimeLabel'");
        target.mEventTimeLabel = (android.widget.TextView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_label, "field 'mEventTimeLabel'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_eventIconSubcategory, "field 'mEventIconSubcategory'");
        target.mEventIconSubcategory = (android.widget.ImageView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_eventIconSubcategory, "field 'mEventIconSubcategory'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_eventCalendar, "field 'mEventCalendar'");
        // The cast target must match the view class in the layout; a view of another class here
        // makes castView fail for mEventCalendar.
        target.mEventCalendar = (LinearLayout) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_eventCalendar, "field 'mEventCalendar'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_progressBar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.fragment_placePageMap_cardView_planEvent_fireHotIndicator, "field 'mFireHotIndicator'");
        target.mFireHotIndicator = (ImageView) finder.castView(view, R.id.fragment_placePageMap_cardView_planEvent_fireHotIndicator, "field 'mFireHotIndicator'");
    }

    @Override
    public void unbind(T target) {
        // Clears the parent's fields too; after unbind the holder keeps no reference to its views
        // and must not be drawn until bound again.
        super.unbind(target);
        target.mEventPhoto = null;
        target.mEventName = null;
        target.mEventTime = null;
        target.mEventTimeMonth = null;
        target.mEventTimeDay = null;
        target.mEventTimeLabel = null;
        target.mEventIconSubcategory = null;
        target.mEventCalendar = null;
        target.mProgressBar = null;
        target.mFireHotIndicator = null;
    }
}
