/*
 * Feeds a RecyclerView with map rows, each inflated from card_list_maps and filled from one
 * MapToDisplayInterface item. The adapter keeps its own list and a cached count, and swapData
 * replaces both before notifying the view. When a ManageMapAdapterInterface callback is supplied,
 * each row also shows a description fetched from it and reports row taps to it. The "more" icon
 * passes the tapped map and the optional map type to the callback's showPopUp.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapAdapterInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.service.MapService;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ManageMapViewHolder> {
    /**
     * This is null when the one-argument constructor is used, and onBindViewHolder then skips the
     * description and the row tap listener.
     */
    private ManageMapAdapterInterface mManageMapAdapterInterface;
    private List<? extends MapToDisplayInterface> mMyMaps;
    private @Nullable
    MapTypeEnum mMapType;
    /**
     * getItemCount returns this cached value, so every assignment to mMyMaps must also reset it,
     * as the constructor and swapData do.
     */
    private int mCount;


    /**
     * @param myMaps A list of maps to display
     * @see MapToDisplayInterface
     */
    public MapAdapter(List<? extends MapToDisplayInterface> myMaps) {
        // Copying means later additions or removals on the caller's list don't change the rows
        // until swapData is called.
        mMyMaps = new ArrayList<>(myMaps);
        mCount = mMyMaps.size();
    }

    /**
     * @param myMaps                   A list of maps to display
     * @param manageMapAdapterListener an interface with callbacks
     * @see ManageMapAdapterInterface
     */
    public MapAdapter(List<? extends MapToDisplayInterface> myMaps, ManageMapAdapterInterface manageMapAdapterListener) {
        this(myMaps);
        mManageMapAdapterInterface = manageMapAdapterListener;
    }

    /**
     * @param myMaps                   A list of maps to display
     * @param manageMapAdapterListener an interface with callbacks
     * @param mapType                  tells which map type (lists of maps) is being displayed
     * @see ManageMapAdapterInterface
     * @see MapTypeEnum
     */
    public MapAdapter(List<? extends MapToDisplayInterface> myMaps, ManageMapAdapterInterface manageMapAdapterListener, @Nullable MapTypeEnum mapType) {
        this(myMaps, manageMapAdapterListener);
        mMapType = mapType;
    }

    private void initListeners(final ManageMapViewHolder holder) {
        // The lambda reads holder.map when the tap happens, so the popup receives whichever map
        // the holder was last bound to, even after recycling.
        holder.mManageMapMore.setOnClickListener(v -> mManageMapAdapterInterface.showPopUp(v, holder.map, mMapType));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its map id, so two entries with the same map id report the same item
        // id.
        return mMyMaps.get(position).getMapId();
    }

    @Override
    public void onBindViewHolder(final ManageMapViewHolder holder, int position) {
        final MapToDisplayInterface mapList = mMyMaps.get(position); // item at this position
        // Storing the item on the holder is what lets both click lambdas find the current map at
        // tap time.
        holder.map = mapList;
        holder.mMapPrivacyIcon.setImageDrawable(MapService.getMapPrivacyIcon(mapList));
        // The count is used twice, once to choose the plural form and once as the format argument,
        // so 1 and 3 can produce differently worded strings.
        holder.mPlaceCount.setText(LokoApplication.getInstance().getResources().getQuantityString(R.plurals.number_of_places, mapList.getNumberOfPlaces(), mapList.getNumberOfPlaces()));
        holder.mMapName.setText(mapList.getMapName());

        /* If map listener is null, doesn't show description yet or set click Listener */
        if (mManageMapAdapterInterface != null) {
            String mapDescription = mManageMapAdapterInterface.getMapDescription(holder.map);
            holder.mMapDescription.setText(mapDescription);
            holder.view.setOnClickListener(v -> mManageMapAdapterInterface.onItemClickedAction(holder.map));
        }
        initListeners(holder);
    }

    @Override
    public ManageMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_maps, parent, false);
        return new ManageMapViewHolder(view);
    }

    public void swapData(@Nullable List<? extends MapToDisplayInterface> myMaps) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        mMyMaps = myMaps != null ? new ArrayList<>(myMaps) : new ArrayList<MapToDisplayInterface>();
        mCount = mMyMaps.size();
        notifyDataSetChanged();
    }

    public static class ManageMapViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.manage_map_more)
        public  ImageView  mManageMapMore;
        @Bind(R.id.map_name)
        public  TextView   mMapName;
        @Bind(R.id.map_description)
        public  TextView   mMapDescription;
        @Bind(R.id.place_count)
        public  TextView   mPlaceCount;
        @Bind(R.id.map_privacy_icon)
        public  ImageView  mMapPrivacyIcon;
        public  MapToDisplayInterface map;
        View view;

        public ManageMapViewHolder(View v) {
            super(v);
            view = v;
            // The tag lets code that only has the row view get back to this holder and its bound
            // map.
            view.setTag(this);
            ButterKnife.bind(this, v);
        }
    }
}
