/*
 * Fills the nine view fields of an EventListViewAdapter.ViewHolder from a layout, and clears them
 * again. bind looks up each view by its resource id in source, casts it to the field's type and
 * stores it on the target. unbind sets the same nine fields back to null. bind must run before the
 * holder's fields are read, and after unbind they stay null until bind runs again.
 */
package co.uk.raldania.loko.adapter.event;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class EventListViewAdapter$ViewHolder$$ViewBinder<T extends co.uk.raldania.loko.adapter.event.EventListViewAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when source has no view with this id.
        // castView throws with the same description when the view does not match the field's type.
        // So a layout missing any of these nine ids cannot be bound at all.
        view = finder.findRequiredView(source, R.id.event_photo, "field 'vEventPhoto'");
        target.vEventPhoto = finder.castView(view, R.id.event_photo, "field 'vEventPhoto'");
        view = finder.findRequiredView(source, R.id.event_friends_badge, "field 'vEventFriendsBadge'");
        target.vEventFriendsBadge = finder.castView(view, R.id.event_friends_badge, "field 'vEventFriendsBadge'");
        view = finder.findRequiredView(source, R.id.event_icon, "field 'vEventIcon'");
        target.vEventIcon = finder.castView(view, R.id.event_icon, "field 'vEventIcon'");
        view = finder.findRequiredView(source, R.id.event_time_icon, "field 'vEventTimeIcon'");
        target.vEventTimeIcon = finder.castView(view, R.id.event_time_icon, "field 'vEventTimeIcon'");
        view = finder.findRequiredView(source, R.id.event_created_by, "field 'vCreatedBy'");
        target.vCreatedBy = finder.castView(view, R.id.event_created_by, "field 'vCreatedBy'");
        view = finder.findRequiredView(source, R.id.event_name, "field 'vEventName'");
        target.vEventName = finder.castView(view, R.id.event_name, "field 'vEventName'");
        view = finder.findRequiredView(source, R.id.event_time, "field 'vEventTime'");
        target.vEventTime = finder.castView(view, R.id.event_time, "field 'vEventTime'");
        // The id is event_times_label, with an s. The PlaceCardViewAdapter.EventView binder looks
        // up a separate id, event_time_label.
        view = finder.findRequiredView(source, R.id.event_times_label, "field 'vEventTimeLabel'");
        target.vEventTimeLabel = finder.castView(view, R.id.event_times_label, "field 'vEventTimeLabel'");
        view = finder.findRequiredView(source, R.id.event_progress_bar, "field 'vProgressBar'");
        target.vProgressBar = finder.castView(view, R.id.event_progress_bar, "field 'vProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind filled, so the holder no longer holds the views. Other
        // fields of the holder are not touched.
        target.vEventPhoto = null;
        target.vEventFriendsBadge = null;
        target.vEventIcon = null;
        target.vEventTimeIcon = null;
        target.vCreatedBy = null;
        target.vEventName = null;
        target.vEventTime = null;
        target.vEventTimeLabel = null;
        target.vProgressBar = null;
    }
}
