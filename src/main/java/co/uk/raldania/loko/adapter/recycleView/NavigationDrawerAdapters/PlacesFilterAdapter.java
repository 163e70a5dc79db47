/*
 * Lists the place maps from PlacesHolder as rows in holder.mCategoryLayout, below a placeholder
 * view kept at child index 0, and toggles a map filter when a row is clicked. On each bind,
 * onBindPlacesViewHolder reloads the maps and reuses existing rows by position. It removes any
 * child at a row's index that is not a place row, inflates missing rows and drops surplus ones.
 * When there are no maps, the placeholder shows text from PlacesHolder instead. A click flips the
 * map's filter in PlacesHolder, recolors the row and sets a flag that callers read and reset.
 */
package co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByEventsOrPlaces;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.service.NavigationDrawerService;

import java.util.List;

public class PlacesFilterAdapter {
    /**
     * One slot for the placeholder child that comes before the map rows.
     */
    public static final short OFFSET_COUNT_IN_LAYOUT = (short) 1;
    private LokoActivity mActivity;
    /**
     * Replaced with the current list from PlacesHolder on every bind.
     */
    private List<Map> mMapsList;
    private boolean mIsChangePlaces = false;

    public PlacesFilterAdapter(LokoActivity activity) {
        mActivity = activity;
    }

    // Removes children that are not place rows until a place row or the end is reached
    private View getNextChildView(FilterByEventsOrPlaces holder, int i) {
        if (holder.mCategoryLayout.getChildCount() <= i) {
            return null;
        }
        View nextChild = holder.mCategoryLayout.getChildAt(i);
        // A child without a place holder tag, such as the radio group added by
        // EventsFilterAdapter, is removed. The next child then shifts into index i and is checked
        // the same way.
        if (nextChild.getTag() instanceof PlacesViewHolderRow) {
            return nextChild;
        }
        holder.mCategoryLayout.removeView(nextChild);
        return getNextChildView(holder, i);
    }

    /**
     * A null eventView means a new row is inflated and tagged by the holder constructor; otherwise
     * the holder is read from the view's tag. The listener is replaced on each bind.
     */
    private View onBindPlacesFilterView(Map map, View eventView) {
        PlacesViewHolderRow viewHolder;
        if (eventView == null) {
            eventView = LayoutInflater.from(getActivity()).inflate(R.layout.places_list_filter_item, null);
            viewHolder = new PlacesViewHolderRow(eventView);
        } else {
            viewHolder = (PlacesViewHolderRow) eventView.getTag();
        }
        viewHolder.mapName.setText(map.getMapName());
        viewHolder.mapPlacesCount.setText(String.valueOf(map.getNumberOfPlaces()));
        viewHolder.mapId = map.getMapId();
        setComponentsColorOfHolder(viewHolder, map.getMapId());
        // The holder read from the tag is the same object as viewHolder, so the toggle and the
        // recoloring act on the clicked row.
        viewHolder.view.setOnClickListener(v -> {
            PlacesViewHolderRow item = (PlacesViewHolderRow) v.getTag();
            PlacesHolder.getInstance().getMapPlaces().addOrRemoveMapFilter(item.mapId);
            setComponentsColorOfHolder(viewHolder, item.mapId);
            mIsChangePlaces = true;
        });
        return eventView;
    }

    private void removeOldViews(FilterByEventsOrPlaces holder, int childStart) {
        holder.mCategoryLayout.removeViews(childStart, holder.mCategoryLayout.getChildCount() - childStart);
    }

    /**
     * Text color and icon resources are chosen by map id through NavigationDrawerService; this
     * runs again after each toggle so the row shows the new state.
     */
    private void setComponentsColorOfHolder(PlacesViewHolderRow viewHolder, long mapId) {
        viewHolder.mapName.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), NavigationDrawerService.getResourcesIdColorTextByMapId(mapId)));
        viewHolder.placesImageView.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), NavigationDrawerService.getResourcesIdByMapId(mapId)));
    }

    public Context getActivity() {
        return mActivity != null ? mActivity : LokoApplication.getInstance();
    }

    /**
     * Returns nothing; it stores the current maps in mMapsList, which onBindPlacesViewHolder then
     * reads.
     */
    public void getActualMaps() {
        mMapsList = PlacesHolder.getInstance().getMapPlaces().getAllMaps();
    }

    public boolean isChangePlaces() {
        return mIsChangePlaces;
    }

    public void onBindPlacesViewHolder(FilterByEventsOrPlaces holder) {
        getActualMaps();
        // With no maps the loop is skipped, and the cleanup below removes every child after the
        // placeholder at index 0.
        if (mMapsList.isEmpty()) {
            holder.mPlaceHolderNotMap.setVisibility(View.VISIBLE);
            holder.mPlaceHolderNotMap.setText(PlacesHolder.getInstance().getMapPlaces().getTextPlaceHolderNoMaps());
        } else {
            holder.mPlaceHolderNotMap.setVisibility(View.GONE);
            // Index 0 of the layout is taken by the placeholder view
            for (int i = 0; i < mMapsList.size(); i++) {
                View childView = getNextChildView(holder, i + 1);
                if (childView == null) {
                    holder.mCategoryLayout.addView(onBindPlacesFilterView(mMapsList.get(i), null));
                } else {
                    onBindPlacesFilterView(mMapsList.get(i), childView);
                }
            }
        }
        // Example: 2 maps and 5 children means indices 3 and 4 are removed.
        if (holder.mCategoryLayout.getChildCount() > mMapsList.size() + 1) {
            removeOldViews(holder, mMapsList.size() + 1);
        }
    }

    public void setChangePlaces(boolean value) {
        mIsChangePlaces = value;
    }

    /**
     * Inner class; its constructor stores the holder in the view's tag, which getNextChildView
     * uses to tell place rows apart from other children.
     */
    public class PlacesViewHolderRow extends RecyclerView.ViewHolder {
        public long mapId;
        @Bind(R.id.places_count)
        public TextView mapName;
        @Bind(R.id.places_text_view)
        public TextView mapPlacesCount;
        @Bind(R.id.places_image_view)
        public ImageView placesImageView;
        public View view;

        public PlacesViewHolderRow(View eventView) {
            super(eventView);
            view = eventView;
            view.setTag(this);
            ButterKnife.bind(this, view);
        }
    }
}
