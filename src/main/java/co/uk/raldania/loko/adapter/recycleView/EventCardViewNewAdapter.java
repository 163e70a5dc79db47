/*
 * Adapts a list of event ids into event cards on the place map. Each id is looked up in the shared
 * EventsNewHolder at bind time. The place part of the card comes from the base adapter, while this
 * class fills the name, icon, date block, hot marker and photo. A tap reports the event to
 * MapEventInterface. swapData replaces the id list and filter type and redraws every row.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.support.annotation.Nullable;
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
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoCardViewLoader;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ListService;
import co.uk.raldania.loko.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventCardViewNewAdapter extends CardViewAdapterBasic {
    /**
     * Used to build the subcategory icon and as the context for the photo progress bar.
     */
    private Activity mContext;
    /**
     * Only ids are stored; the Event objects are fetched from EventsNewHolder on each bind, so a
     * card shows the event as it is at that moment.
     */
    private ArrayList<Long> mEventsId;
    private MapEventInterface mMapEventInterface;

    /**
     * The base adapter receives the card type, the place callback and the filter; the id list is
     * copied through swapData so mCount is set before the first bind.
     */
    public EventCardViewNewAdapter(@Nullable final Activity context, @Nullable final ArrayList<Long> eventsId, FilterTypeEvents FilterTypeEvents, PlaceViewInterface placeViewInterface, MapEventInterface mapEventInterface) {
        super(CardViewAdapterBasic.TypeOfCardViewAdapter.EVENT, placeViewInterface, FilterTypeEvents);
        mContext = context;
        mMapEventInterface = mapEventInterface;
        swapData(eventsId);
    }

    /**
     * Update data in adapter
     */
    private void swapData(final ArrayList<Long> data) {
        // Copies the list so later edits to the caller's list do not change the rows; mCount is
        // updated together with it to keep the row count in step.
        mEventsId = new ArrayList<>(data);
        this.mCount = mEventsId.size();
    }

    @Override
    public void onBindViewHolder(final CardViewBasicViewHolder viewHolder, final int position) {
        // Holders of any other type are left as they are.
        if (viewHolder instanceof EventBasicViewHolder) {
            onBindEventViewHolder((EventBasicViewHolder) viewHolder, position);
        }

    }

    private void onBindEventViewHolder(final EventBasicViewHolder viewHolder, final int position) {
        // The holder position indexes mEventsId, which swapData keeps the same length as mCount.
        final Event event = EventsNewHolder.getInstance().getEvent(mEventsId.get(position));
        // The base adapter fills the place fields of the card from the event's place.
        onBindPlaceViewHolder(viewHolder, (Place) event.getPlace());
        viewHolder.mEventName.setText(event.getName());
        viewHolder.mEventIconSubcategory.setImageDrawable(Utils.changeSubcategoryIcon(event, mContext));

        // A future event shows user time minus getStarts(); other events show getEnds() plus user
        // time. For example, a user time of 10,000,000 ms and getStarts() of 3,600,000 gives the
        // instant 6,400,000 ms, shown in 12-hour form with an AM/PM marker in the default time
        // zone.
        viewHolder.mEventTime.setText(event.isFuture() ? new SimpleDateFormat("hh:mm aa").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("hh:mm aa").format(new Date((event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime()))));
        // Same instant as the time field, formatted as the abbreviated month name.
        viewHolder.mEventTimeMonth.setText(event.isFuture() ? new SimpleDateFormat("MMM").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("MMM").format(new Date(event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime())));
        // Same instant again, as the two-digit day of the month.
        viewHolder.mEventTimeDay.setText(event.isFuture() ? new SimpleDateFormat("dd").format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - event.getStarts())) : new SimpleDateFormat("dd").format(new Date(event.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime())));
        viewHolder.mFireHotIndicator.setVisibility(event.isHotEvent() ? View.VISIBLE : View.GONE);
        // The label text matches the branch used for the time: "starts" text for future events,
        // "ends" text otherwise.
        viewHolder.mEventTimeLabel.setText(event.isFuture() ? LokoApplication.getInstance().getString(R.string.fragment_placePageMap_eventCard_starts) : LokoApplication.getInstance().getString(R.string.fragment_placePageMap_eventCard_ends));
        setBackgroundColor(viewHolder.mEventCalendar, makeButton());

        // The listener is replaced on every bind and captures this event, so a recycled holder
        // reports the event it now shows.
        viewHolder.mView.setOnClickListener(v -> {
            // Sends a list holding only this one event id.
            mMapEventInterface.onSelectedEvents(new ArrayList<Long>() {{
                add(event.getId());
            }});
        });

        // Loads the event photo, resized from the height and width dimensions in that order. The
        // subcategory's default photo URI and URL are set as the error image. The progress bar is
        // attached while it loads, and brosse() is called only after the whole chain is set up.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoCardViewLoader.getInstance())
                .load(EventService.getURLofEvent(event))
                .setErrorBitmapUri(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUri())
                .setErrorBitmapUrl(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUrl())
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.photo_CardViewEvent_heght),
                        LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.photo_CardViewEvent_width))
                .withProgressBar(viewHolder.mProgressBar, mContext)
                .into(viewHolder.mEventPhoto)
                .brosse();

    }

    /**
     * Converts the untyped list into a Long list with ListService.typesafeAdd before storing it,
     * then redraws every row.
     */
    @Override
    public void swapData(final ArrayList<?> eventsId, FilterTypeEvents FilterTypeEvents) {
        mType = FilterTypeEvents;
        swapData(ListService.typesafeAdd(eventsId, new ArrayList<Long>(), Long.class));
        this.notifyDataSetChanged();
    }

    public static class EventBasicViewHolder extends CardViewAdapterBasic.CardViewBasicViewHolder {

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_eventName)
        TextView mEventName;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_photo)
        ImageView mEventPhoto;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_eventTime)
        TextView mEventTime;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_Month)
        TextView mEventTimeMonth;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_Day)
        TextView mEventTimeDay;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_label)
        TextView mEventTimeLabel;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_eventIconSubcategory)
        ImageView mEventIconSubcategory;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_eventCalendar)
        LinearLayout mEventCalendar;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_progressBar)
        ProgressBar mProgressBar;

        @Bind(R.id.fragment_placePageMap_cardView_planEvent_fireHotIndicator)
        ImageView mFireHotIndicator;

        /**
         * The card's root view, which receives the tap listener.
         */
        View mView;

        public EventBasicViewHolder(View view) {
            super(view);
            mView = view;
            // Lets code that holds only the view get its holder back.
            view.setTag(this);
            ButterKnife.bind(this, view);
        }

    }
}
