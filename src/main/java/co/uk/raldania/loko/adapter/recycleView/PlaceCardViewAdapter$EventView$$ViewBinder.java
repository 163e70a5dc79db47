/*
 * Binds eleven view fields of a PlaceCardViewAdapter.EventView and clears the same eleven on
 * unbind. Each field is filled by looking up its id in source and casting the view to the field's
 * type. Several ids, among them event_photo, event_name, event_time and event_progress_bar, are
 * also required by the EventListViewAdapter.ViewHolder binder, where they fill fields with other
 * names.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class PlaceCardViewAdapter$EventView$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.PlaceCardViewAdapter.EventView> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // The lookups run in order and each throws on a missing id. A failure leaves the earlier
        // fields set and the later ones untouched.
        view = finder.findRequiredView(source, R.id.event_photo, "field 'mEventPhoto'");
        target.mEventPhoto = finder.castView(view, R.id.event_photo, "field 'mEventPhoto'");
        view = finder.findRequiredView(source, R.id.event_name, "field 'mEventName'");
        target.mEventName = finder.castView(view, R.id.event_name, "field 'mEventName'");
        view = finder.findRequiredView(source, R.id.event_time, "field 'mEventTime'");
        target.mEventTime = finder.castView(view, R.id.event_time, "field 'mEventTime'");
        view = finder.findRequiredView(source, R.id.event_time_month, "field 'mEventTimeMonth'");
        target.mEventTimeMonth = finder.castView(view, R.id.event_time_month, "field 'mEventTimeMonth'");
        view = finder.findRequiredView(source, R.id.event_time_day, "field 'mEventTimeDay'");
        target.mEventTimeDay = finder.castView(view, R.id.event_time_day, "field 'mEventTimeDay'");
        // This is event_time_label. The EventListViewAdapter binder uses event_times_label, a
        // separate id.
        view = finder.findRequiredView(source, R.id.event_time_label, "field 'mEventTimeLabel'");
        target.mEventTimeLabel = finder.castView(view, R.id.event_time_label, "field 'mEventTimeLabel'");
        view = finder.findRequiredView(source, R.id.event_icon_subcategory, "field 'mEventIconSubcategory'");
        target.mEventIconSubcategory = finder.castView(view, R.id.event_icon_subcategory, "field 'mEventIconSubcategory'");
        view = finder.findRequiredView(source, R.id.event_calendar, "field 'mEventCalendar'");
        target.mEventCalendar = finder.castView(view, R.id.event_calendar, "field 'mEventCalendar'");
        view = finder.findRequiredView(source, R.id.event_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.event_progress_bar, "field 'mProgressBar'");
        // The divider and the hot indicator are required as well, so a layout without them cannot
        // be bound with this class.
        view = finder.findRequiredView(source, R.id.event_divider, "field 'mEventDivider'");
        target.mEventDivider = finder.castView(view, R.id.event_divider, "field 'mEventDivider'");
        view = finder.findRequiredView(source, R.id.fire_hot_indicator, "field 'mFireHotIndicator'");
        target.mFireHotIndicator = finder.castView(view, R.id.fire_hot_indicator, "field 'mFireHotIndicator'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set. A field added to bind needs a matching line here, or
        // the holder keeps that view after unbind.
        target.mEventPhoto = null;
        target.mEventName = null;
        target.mEventTime = null;
        target.mEventTimeMonth = null;
        target.mEventTimeDay = null;
        target.mEventTimeLabel = null;
        target.mEventIconSubcategory = null;
        target.mEventCalendar = null;
        target.mProgressBar = null;
        target.mEventDivider = null;
        target.mFireHotIndicator = null;
    }
}
