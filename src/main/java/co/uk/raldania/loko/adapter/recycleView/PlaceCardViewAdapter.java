/*
 * Binds place cards for a recycler list, where each card shows a place followed by a variable
 * number of event rows. The adapter keeps its own copy of the PlaceIds list and, at bind time,
 * looks up the Place in PlacesHolder and each Event in EventsNewHolder by id. Event rows are
 * children of the card's LinearLayout that come after its fixed leading children. On each bind,
 * rows already there are rebound in place, missing rows are inflated and appended, and surplus
 * rows left from an earlier, longer binding are removed. Clicking an event row hands the event ids
 * to the MapEventInterface.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoCardViewLoader;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceIds;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ListService;
import co.uk.raldania.loko.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlaceCardViewAdapter extends CardViewAdapterBasic {
    // Number of fixed children in the card layout that precede the event views
    private static final int CHILD_VIEW_IN_PLACE_LAYOUT = 2;

    /**
     * Each entry holds a place id plus the ids of that place's events, in display order. It is
     * replaced wholesale by swapData.
     */
    private ArrayList<PlaceIds> mPlacesIds;
    private MapEventInterface mMapEventInterface;

    /**
     * Used as the inflater context and passed to the subcategory icon and progress bar helpers.
     * The constructor accepts null.
     */
    private Activity mContext;

    public PlaceCardViewAdapter(@Nullable Activity context, @Nullable ArrayList<PlaceIds> placesIds, PlaceViewInterface placeViewInterface, MapEventInterface mapEventInterface) {
        super(TypeOfCardViewAdapter.PLACE, placeViewInterface, null);
        this.mContext = context;
        mMapEventInterface = mapEventInterface;

        // Loading through the two-argument override copies the ids, sets mCount and notifies
        // observers, so the adapter has data before its first bind.
        swapData(placesIds, null);
    }

    /**
     * Event index i maps to layout child i + CHILD_VIEW_IN_PLACE_LAYOUT; for example, event 0 is
     * child 2. Returns null when the layout has no child at that position yet, which tells the
     * caller to inflate a new row.
     */
    private View getNextChildView(PlaceCardViewViewHolder cardViewViewHolder, int indexOfEvent) {
        if(cardViewViewHolder.mCardViewLayout.getChildCount() > indexOfEvent + CHILD_VIEW_IN_PLACE_LAYOUT) {
            return cardViewViewHolder.mCardViewLayout.getChildAt(indexOfEvent + CHILD_VIEW_IN_PLACE_LAYOUT);
        } else {
            return null;
        }
    }

    /**
     * The place part is bound by the base-class overload. The event rows are then reconciled with
     * the current event ids, reusing child views by position so that a recycled card keeps its
     * inflated rows.
     */
    private void onBindPlaceViewHolder(PlaceCardViewViewHolder cardViewViewHolder, int position) {
        Place place = (Place) PlacesHolder.getInstance().getPlaceById(mPlacesIds.get(position).getId());
        onBindPlaceViewHolder(cardViewViewHolder, place);

        // The divider between the place details and the event rows is shown only when the place
        // has at least one event.
        cardViewViewHolder.mDivider.setVisibility(mPlacesIds.get(position).getEventsIds().isEmpty() ? View.GONE : View.VISIBLE);

        for (int i = 0; i < mPlacesIds.get(position).getEventsIds().size(); i++) {
            View eventBinderView = getNextChildView(cardViewViewHolder, i);

            if (eventBinderView == null) {
                // A null return means the event id is not in EventsNewHolder, and then nothing is
                // appended.
                eventBinderView = onBindEventView(mPlacesIds.get(position).getEventsIds(), i, null);
                if (eventBinderView != null) {
                    cardViewViewHolder.mCardViewLayout.addView(eventBinderView);
                }

            } else {
                // The return value is not needed here because the reused view is already in the
                // layout.
                onBindEventView(mPlacesIds.get(position).getEventsIds(), i, eventBinderView);
            }
        }

        // Example: a card first bound with 5 events has 7 children. Rebinding it with 3 events
        // keeps 3 + 2 = 5 children, so removeOldViews drops children 5 and 6.
        if (cardViewViewHolder.mCardViewLayout.getChildCount() > (mPlacesIds.get(position).getEventsIds().size() + CHILD_VIEW_IN_PLACE_LAYOUT)) {
            removeOldViews(cardViewViewHolder, mPlacesIds.get(position).getEventsIds().size() + CHILD_VIEW_IN_PLACE_LAYOUT);
        }
    }

    /**
     * index is the number of children to keep; every child from index to the end is removed.
     */
    private void removeOldViews(PlaceCardViewViewHolder cardViewViewHolder, int index) {
        int difference = (cardViewViewHolder.mCardViewLayout.getChildCount() - index);
        cardViewViewHolder.mCardViewLayout.removeViews(index, difference);
    }

    /**
     * Fills one event row, reusing eventBinderView when one is given and inflating a new one
     * otherwise. Returns the row, or null when the event id is not found in EventsNewHolder.
     */
    private View onBindEventView(ArrayList<Long> eventsIds, int i, View eventBinderView) {
        Event event = EventsNewHolder.getInstance().getEvent(eventsIds.get(i));

        if (event == null) {
            eventBinderView = null;
        } else {
            EventView eventView;

            if (eventBinderView == null) {
                eventBinderView = LayoutInflater.from(mContext).inflate(R.layout.place_card_view_event_layout, null);
                eventView = new EventView(eventBinderView);
            } else {
                // A reused row always carries its EventView as its tag, because the EventView
                // constructor sets it when the row is first inflated.
                eventView = (EventView) eventBinderView.getTag();
            }

            eventView.mEventName.setText(event.getName());
            eventView.mEventIconSubcategory.setImageDrawable(Utils.changeSubcategoryIcon(event, mContext));
            // For future events the shown moment is the user's current time minus the event start;
            // otherwise it is the event end plus the user's current time. It is formatted as
            // 12-hour time with AM/PM in the default locale and time zone. The next two lines
            // format the same moment as a short month name and a two-digit day.
            eventView.mEventTime.setText(event.isFuture() ? new SimpleDateFormat("hh:mm aa").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("hh:mm aa").format(new Date(event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime())));
            eventView.mEventTimeMonth.setText(event.isFuture() ? new SimpleDateFormat("MMM").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("MMM").format(new Date(event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime())));
            eventView.mEventTimeDay.setText(event.isFuture() ? new SimpleDateFormat("dd").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("dd").format(new Date(event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime())));
            eventView.mFireHotIndicator.setVisibility(event.isHotEvent() ? View.VISIBLE : View.GONE);
            // The label matches the branch above, reading "starts" for future events and "ends"
            // otherwise.
            eventView.mEventTimeLabel.setText(event.isFuture() ? LokoApplication.getInstance().getString(R.string.starts_text) : LokoApplication.getInstance().getString(R.string.ends_text));

            setBackgroundColor(eventView.mEventCalendar, makeButton());

            // A new listener is set on every bind, so a reused row always reports its current list
            // and index, not those of the event it showed before.
            eventView.mView.setOnClickListener(v -> mMapEventInterface.onSelectedEvents(EventService.convertEventsLongToLong(eventsIds, i)));

            // Loads the event photo, resized to the card photo dimensions and shown with the row's
            // progress bar. The subcategory's default thumbnail URI and URL are set as the error
            // image.
            Matejko.with(LokoApplication.getInstance()).from(PhotoCardViewLoader.getInstance())
                    .load(EventService.getURLofEvent(event))
                    .setErrorBitmapUri(EventService.getSubcategoryFromEvent(event).getDefaultThumbnailUri())
                    .setErrorBitmapUrl(EventService.getSubcategoryFromEvent(event).getDefaultThumbnailUrl())
                    .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.card_view_place_photo_width),LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.card_view_place_photo_height))
                    .withProgressBar(eventView.mProgressBar, mContext)
                    .into(eventView.mEventPhoto).brosse();

            // The row divider is hidden only on the last row; for example, with 3 events, i = 2
            // gives 3 < 3, so the divider is GONE.
            eventView.mEventDivider.setVisibility(i + 1 < eventsIds.size() ? View.VISIBLE : View.GONE);
        }
        return eventBinderView;
    }

    private void swapData(ArrayList<PlaceIds> placesIds) {
        // Copying means later changes to the caller's list do not alter what is shown. mCount is
        // cached for the item count and must be kept in step with the list.
        mPlacesIds = new ArrayList<>(placesIds);
        mCount = mPlacesIds.size();
    }

    @Override
    public void onBindViewHolder(CardViewBasicViewHolder cardViewBasicViewHolder, int position) {
        // Holders of any other type are left unbound.
        if (cardViewBasicViewHolder instanceof PlaceCardViewViewHolder) {
            onBindPlaceViewHolder((PlaceCardViewViewHolder) cardViewBasicViewHolder, position);
        }
    }

    @Override
    public void swapData(ArrayList<?> schedules, FilterTypeEvents filterTypeEvents) {
        // The incoming list is untyped, so it is passed through ListService.typesafeAdd into a new
        // PlaceIds list before being stored.
        swapData(ListService.typesafeAdd(schedules, new ArrayList<PlaceIds>(), PlaceIds.class));
        notifyDataSetChanged();
    }

    /**
     * Holds the bound views of one event row. It attaches itself as the row's tag so that later
     * binds can reuse it.
     */
    public static class EventView {
        @Bind(R.id.event_photo)
        ImageView mEventPhoto;
        @Bind(R.id.event_name)
        TextView mEventName;
        @Bind(R.id.event_time)
        TextView mEventTime;
        @Bind(R.id.event_time_month)
        TextView mEventTimeMonth;
        @Bind(R.id.event_time_day)
        TextView mEventTimeDay;
        @Bind(R.id.event_time_label)
        TextView mEventTimeLabel;
        @Bind(R.id.event_icon_subcategory)
        ImageView mEventIconSubcategory;
        @Bind(R.id.event_calendar)
        LinearLayout mEventCalendar;
        @Bind(R.id.event_progress_bar)
        ProgressBar mProgressBar;
        @Bind(R.id.event_divider)
        View mEventDivider;
        @Bind(R.id.fire_hot_indicator)
        ImageView mFireHotIndicator;

        View mView;

        public EventView(View view) {
            mView = view;
            mView.setTag(this);
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * Holder for a place card; mCardViewLayout is the container that event rows are added to and
     * removed from.
     */
    public static class PlaceCardViewViewHolder extends CardViewBasicViewHolder {
        @Bind(R.id.place_card_view_divider)
        View mDivider;
        @Bind(R.id.place_card_view_layout)
        LinearLayout mCardViewLayout;

        View mView;

        public PlaceCardViewViewHolder(View view) {
            super(view);
            mView = view;
            mView.setTag(this);
            ButterKnife.bind(this, mView);
        }
    }
}
