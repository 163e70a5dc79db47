/*
 * Backs a list of events. The constructor sorts the given list by the events' natural order and
 * caches its size in mCount, which getCount reports. getView reuses recycled rows through a
 * ViewHolder stored in the row's tag. setView then attaches a click handler, and showRow fills the
 * row's icon, owner, badge, name, time and photo. swapEvents replaces the list with a copy and
 * refreshes mCount before notifying the list, so the cached count and the list stay in step.
 */
package co.uk.raldania.loko.adapter.event;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoEventLoader;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventListViewAdapter extends BaseAdapter {

	private Activity mContext;
	private final LayoutInflater inflater;
	private List<EventBasic> mEventsList;
	/**
	 * Cached size of mEventsList. getCount returns it and getItem indexes the list with positions
	 * below it, so every reassignment of the list must update it too.
	 */
	private int mCount;
	/**
	 * Only chooses the source value logged on click: Card_View when true, place otherwise.
	 */
	private boolean mIsCardView;
	private MapEventInterface mMapEventInterface;

	public EventListViewAdapter(Activity context, MapEventInterface mapEventInterface,
								List<EventBasic> eventsList, boolean isCardView) {

		inflater = LayoutInflater.from(context);
		mContext = context;
		mIsCardView = isCardView;

		// A null list becomes an empty one. A non-null list is kept by reference and sorted in
		// place, so the caller's list is reordered as well.
		mEventsList = (eventsList == null) ? new ArrayList<>() : eventsList;
        Collections.sort(mEventsList);

		mMapEventInterface = mapEventInterface;
		mCount = mEventsList.size();
	}

	public int getCount() {
		return mCount;
	}

	public Object getItem(int position) {
		return mEventsList.get(position);
	}

	/**
	 * The position doubles as the id, so the same event can get a different id after swapEvents.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null ;

		// A recycled row already carries its ViewHolder in the tag, so views are only looked up
		// when a new row is inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_event, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		setView(position, view, viewHolder);
		return view;
	}

	private View setView(final int position, View view, ViewHolder viewHolder){
		EventBasic event = mEventsList.get(position);

		// The handler reads the mEventsList field when clicked, and passes the whole list with the
		// captured position to convertEventsToLong before handing the result to the map interface.
		view.setOnClickListener(v -> {
            Logger.logFlurryEvent("Opening_Events", new String[][] { {
                    "source", (mIsCardView) ? "Card_View" : "place"
            } });
            mMapEventInterface.onSelectedEvents(EventService.convertEventsToLong(mEventsList,
                    position));
        });

        showRow(viewHolder, event);
		return view;
	}

    private void showRow(ViewHolder holder, EventBasic event) {
        holder.vEventIcon.setImageDrawable(Utils.changeSubcategoryIcon(event, mContext));
        holder.vCreatedBy.setText(mContext.getString(R.string.details_fragment_event_created_by, event.getOwnerToDisplay()));
        // If the formatted owner line equals the one built from the deleted-user name, it is
        // restyled and replaced with the spanned deleted-user text.
        if(holder.vCreatedBy.getText().equals(mContext.getString(R.string.details_fragment_event_created_by, Utils.getDeletedUsername(mContext)))){
            Utils.setDeletedUserTextView(mContext, holder.vCreatedBy);
            holder.vCreatedBy.setText(Utils.getDeletedSpannedUsername(mContext));
        }
        holder.vEventFriendsBadge.setVisibility((event.getFollowingCount()>0) ? View.VISIBLE : View.GONE);
        holder.vEventName.setText(event.getName());
        // Past events show the unknown-day string, future events their start time, and any other
        // event (one neither past nor future) its end time.
        holder.vEventTime.setText(
				(event.isPast()) ?
						mContext.getString(R.string.day_unknown) :
						((event.isFuture()) ?
								Utils.getTime(event.getStarts()) :
								Utils.getTime(event.getEnds())
						)
		);
        // Only future events are labelled as starting; past and current ones both get the ends
        // label.
        holder.vEventTimeLabel.setText((event.isFuture()) ? mContext.getString(R.string.details_fragment_starts) : mContext.getString(R.string.details_fragment_ends));
        holder.vEventTimeLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        holder.vEventTime.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        // The time icon's bitmap depends on the event's category and on whether the start or end
        // time is shown, matching the label above.
        Bitmap bitmap = ImageUtils.getBitmapForCategory(EventService.getSubcategoryFromEvent(event).getCategory(), (event.isFuture())?BitmapForCategoryType.TYPE_START_TIME:BitmapForCategoryType.TYPE_END_TIME);

        if(bitmap!=null){
            holder.vEventTimeIcon.setImageBitmap(bitmap);
        }

        // Loads the event photo from its URL into vEventPhoto, with the subcategory's default
        // thumbnail URI and URL set as error fallbacks and the row's progress bar attached.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoEventLoader.getInstance())
                .load(EventService.getURLofEvent(event))
                .setErrorBitmapUri(EventService.getSubcategoryFromEvent(event).getDefaultThumbnailUri())
                .setErrorBitmapUrl(EventService.getSubcategoryFromEvent(event).getDefaultThumbnailUrl())
                .into(holder.vEventPhoto)
                .withProgressBar(holder.vProgressBar, mContext)
                .brosse();
    }

    public void swapEvents(@Nullable List<EventBasic> events) {
        if (events != null) {
            // Copying means later changes to the caller's list do not reach the adapter.
            mEventsList = new ArrayList<>(events);

        }else{
            mEventsList = new ArrayList<>();
        }
        mCount = mEventsList.size();
        notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.event_photo)
        protected ImageView vEventPhoto;

        @Bind(R.id.event_friends_badge)
        protected ImageView vEventFriendsBadge;

        @Bind(R.id.event_icon)
        protected ImageView vEventIcon;

        @Bind(R.id.event_time_icon)
        protected ImageView vEventTimeIcon;

        @Bind(R.id.event_created_by)
        protected TextView vCreatedBy;

        @Bind(R.id.event_name)
        protected TextView vEventName;

        @Bind(R.id.event_time)
        protected TextView vEventTime;

        @Bind(R.id.event_times_label)
        protected TextView vEventTimeLabel;

        @Bind(R.id.event_progress_bar)
        protected ProgressBar vProgressBar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
