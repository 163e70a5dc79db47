/*
 * Supplies the rows of a search suggestion list, showing either places or events depending on the
 * type given to the constructor. setPlaces and setEvents wrap each JSON result in a SearchResult
 * subclass and refresh the list. getCount and getItem read only the list that matches the type, so
 * the other list is kept but never shown. getView inflates or reuses a row and fills its icon,
 * name, description and like count. It reads these only through the four SearchResult methods.
 */
package co.uk.raldania.loko.adapter.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.raldenix.widgets.util.RateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.PlaceSearchType;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.eventnew.app.EventSearch;
import co.uk.raldania.loko.model.eventnew.json.EventSearchJson;
import co.uk.raldania.loko.model.placenew.app.PlaceSearch;
import co.uk.raldania.loko.model.placenew.json.PlaceSearchJson;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchSuggestionsAdapter extends BaseAdapter
{
	public enum AdapterType
	{
		/**
		 * SerializedName gives Gson the names "places" and "events" for these constants when the
		 * type is read from or written to JSON.
		 */
		@SerializedName("places")
		PLACES_ADDRESSES_ADAPTER, @SerializedName("events")
		EVENTS_ADAPTER
	}


	/**
	 * getView reads a row only through these four methods, so a new kind of result only has to
	 * implement them.
	 */
	public abstract class SearchResult
	{

		public abstract String getDescription();

		public abstract String getIconResourceUri();

		public abstract int getLikesCount();

		public abstract String getName();
	}


	public class PlaceSearchResult extends SearchResult
	{

		@NonNull
		private final PlaceSearch mPlace;

		/**
		 * The JSON is converted into a PlaceSearch once, here, and every getter reads from that
		 * converted object.
		 */
		PlaceSearchResult(@NonNull final PlaceSearchJson place)
		{
			super();

			this.mPlace = new PlaceSearch(place);
		}

		@Override
		public String getDescription()
		{
			return this.mPlace.getAddress();
		}

		@Override
		public String getIconResourceUri()
		{
			// Address results get one icon and all other place types get the other. Neither string
			// parses as an integer, so IconDrawable loads both through the image loader.
			return (this.mPlace.getPlaceSearchType() == PlaceSearchType.SEARCH_ADDRESS) ?

				"drawable://2130837948" :

				"drawable://2130837949";
		}

		@Override
		public int getLikesCount()
		{
			// Places never carry likes, so getView always hides the like layout for them.
			return 0;
		}

		@Override
		public String getName()
		{
			return this.mPlace.getName();
		}

		@NonNull
		public PlaceSearch getPlace()
		{
			return mPlace;
		}
	}


	public class EventSearchResult extends SearchResult
	{
		@NonNull
		private final EventSearch mEvent;

		EventSearchResult(@NonNull final EventSearchJson event)
		{
			super();

			this.mEvent = new EventSearch(event);
		}

		@Override
		public String getDescription()
		{
			return this.mEvent.getPlace().getAddress();
		}

		@NonNull
		public EventSearch getEvent()
		{
			return mEvent;
		}

		@Override
		public String getIconResourceUri()
		{
			// The icon comes from the event's subcategory, looked up by id; when no subcategory
			// matches, the uri is null.
			final Subcategory subcategory = Utils.getSubcategoriesById(this.mEvent.getSubcategoryId());

			return ((subcategory != null) ? subcategory.getSearchIconUri() : null);
		}

		@Override
		public int getLikesCount()
		{
			return this.mEvent.getLikesCount();
		}

		@Override
		public String getName()
		{
			return this.mEvent.getName();
		}
	}


	/**
	 * Shows the untinted image while pressed and a copy tinted with the secondary text colour in
	 * every other state.
	 */
	class IconDrawable extends StateListDrawable
	{
		public IconDrawable(@NonNull final Resources resources, @DrawableRes final String uri)
		{
			super();

			// The uri is either a plain drawable resource id or an image uri for the image loader
			try
			{
				final int res = Integer.parseInt(uri);
				addState(new int[] { android.R.attr.state_pressed }, resources.getDrawable(res));
				// The empty state array matches any state, and StateListDrawable uses the first
				// entry that matches. It therefore has to be added after the pressed entry, or the
				// pressed image would never show.
				addState(new int[0], RateUtils.paintDrawableWithColor(resources, resources.getColor(R.color.suggestions_secondary_text), res));
			}
			catch(final NumberFormatException nfe)
			{
				// loadImageSync blocks until the image is loaded. getView builds a new
				// IconDrawable each time it binds a row, so this load runs on the calling thread
				// for every row shown.
				final Bitmap image = ImageLoader.getInstance().loadImageSync(uri);
				addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(resources, image));
				addState(new int[0], RateUtils.paintDrawableWithColor(resources, resources.getColor(R.color.suggestions_secondary_text), image));
			}
		}
	}


	class ViewHolder
	{
		@Bind(R.id.place_address_text_view)
		TextView mPlaceAddressText;

		@Bind(R.id.event_name_text_view)
		TextView mEventNameText;

		@Bind(R.id.search_list_like_count)
		TextView mLikeCount;

		@Bind(R.id.search_list_like_container)
		LinearLayout mLikeLayout;

		@Bind(R.id.icon_image_view)
		ImageView mIconImage;


		public ViewHolder(@NonNull final View view)
		{
			super();

			ButterKnife.bind(this, view);
		}
	}


	private final Context mContext;

	private final List<EventSearchResult> mEvents = new ArrayList<>();

	private final List<PlaceSearchResult> mQueryResults = new ArrayList<>();

	private AdapterType mAdapterType = AdapterType.PLACES_ADDRESSES_ADAPTER;

	public SearchSuggestionsAdapter(@NonNull final Context context, final AdapterType adapterType)
	{
		super();

		this.mContext = context;
		// This replaces the PLACES default above, so the field holds whatever type the caller
		// passed.
		this.mAdapterType = adapterType;
	}

	public void clearSearchResults()
	{
		this.mEvents.clear();
		this.mQueryResults.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int count;

		switch(this.mAdapterType)
		{
			case EVENTS_ADAPTER:
				count = this.mEvents.size();
				break;
			case PLACES_ADDRESSES_ADAPTER:
				count = this.mQueryResults.size();
				break;
			default:
				count = 0;
		}
		return count;
	}

	@Override
	public SearchResult getItem(final int position)
	{
		SearchResult result;

		switch(this.mAdapterType)
		{
			case EVENTS_ADAPTER:
				result = this.mEvents.get(position);
				break;
			case PLACES_ADDRESSES_ADAPTER:
				result = this.mQueryResults.get(position);
				break;
			default:
				result = null;
		}
		return result;
	}

	/**
	 * The id is just the position, so it refers to a different result once a list is replaced.
	 */
	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	public AdapterType getType()
	{
		return this.mAdapterType;
	}

	@Override
	@Nullable
	public View getView(final int position, @Nullable View view, final ViewGroup parent)
	{
		ViewHolder holder;

		// Only one layout is inflated, and the holder is stored as its tag, so a recycled row
		// always carries a holder of this type.
		if(view == null)
		{
			view = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_place_suggestion, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}

		final SearchResult searchResult = getItem(position);

		holder.mIconImage.setImageDrawable(new IconDrawable(this.mContext.getResources(), searchResult.getIconResourceUri()));
		holder.mEventNameText.setText(searchResult.getName());
		holder.mPlaceAddressText.setText(searchResult.getDescription());

		// getQuantityString picks the plural form from the count and also passes the count as the
		// format argument. For example, 1 like takes the singular form, and 5 likes take the other
		// form with 5 filled in.
		holder.mLikeCount.setText(this.mContext.getResources().getQuantityString(R.plurals.like_count,
			searchResult.getLikesCount(), searchResult.getLikesCount()));

		// With 0 likes the layout is INVISIBLE rather than GONE, so it still takes up its space in
		// the row.
		holder.mLikeLayout.setVisibility((searchResult.getLikesCount() > 0)?

				View.VISIBLE : View.INVISIBLE);
		return view;
	}

	public void setEvents(@NonNull final Collection<EventSearchJson> events)
	{
		// The list is cleared first, so a call replaces the old results rather than appending to
		// them; an empty collection leaves no events.
		this.mEvents.clear();

		for(final EventSearchJson event : events)
		{
			this.mEvents.add(new EventSearchResult(event));
		}
		// The refresh runs even when this adapter shows places; the events are stored but getCount
		// ignores them.
		showAllSearchResults();
	}

	public void setPlaces(@NonNull final Collection<PlaceSearchJson> places)
	{
		this.mQueryResults.clear();

		for(final PlaceSearchJson place : places)
		{
			this.mQueryResults.add(new PlaceSearchResult(place));
		}
		showAllSearchResults();
	}

	/**
	 * Only notifies the list; the rows shown are still chosen by the adapter type.
	 */
	public void showAllSearchResults()
	{
		notifyDataSetChanged();
	}
}
