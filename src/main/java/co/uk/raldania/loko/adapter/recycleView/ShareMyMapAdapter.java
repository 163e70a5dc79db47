/*
 * Shows the user's maps in rows with a checkbox, name, place count and privacy icon, and lets each
 * map be ticked for sharing. onBindViewHolder fills a row from mMapList and puts click handlers on
 * the row and on the box. Both handlers call changeMapCheckedState, which edits
 * mMapCheckedStateIds. That set is the caller's own object, so ticks reach the caller both
 * directly and through getMapCheckedStateId.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.support.v7.widget.AppCompatCheckBox;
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
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.service.MapService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareMyMapAdapter extends RecyclerView.Adapter<ShareMyMapAdapter.ShareMyMapsViewHolder> {
    private static final String TAG = ShareMyMapAdapter.class.getName();
    /**
     * Cached list size returned by getItemCount. Only the constructor and swapData refresh it.
     */
    private int mCount;

    private List<Map> mMapList;

    /**
     * Ids of ticked maps. This is the caller's set, held by reference and changed in place.
     */
    private Set<Long> mMapCheckedStateIds;


    public static class ShareMyMapsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row root, kept so onBindViewHolder can attach the whole-row click handler. Its tag is
         * the holder.
         */
        public View view;
        public Map map;

        @Bind(R.id.share_my_map_checkbox)
        public AppCompatCheckBox mShareMyMapCheckbox;

        @Bind(R.id.map_name_text)
        public TextView mMapName;

        @Bind(R.id.map_number_places_text)
        public TextView mMapPlaceCount;

        @Bind(R.id.map_private_icon)
        public ImageView mMapPrivacyIcon;

        public ShareMyMapsViewHolder(View view) {
            super(view);
            view.setTag(this);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies mapList but not the checked set. That set must be mutable, since taps add and remove
     * ids.
     */
    public ShareMyMapAdapter(List<Map> mapList, Set<Long> mMapCheckedStateIds) {
        mMapList = new ArrayList<>(mapList);
        this.mMapCheckedStateIds = mMapCheckedStateIds;
        mCount = mMapList.size();
    }

    /**
     * Flips the map id's membership and sets the box from the result. This overrides the toggle
     * that a direct checkbox tap has already applied.
     */
    private void changeMapCheckedState(ShareMyMapAdapter.ShareMyMapsViewHolder viewHolder) {
        if (!isMapChecked(viewHolder.map.getMapId())){
            mMapCheckedStateIds.add(viewHolder.map.getMapId());
            viewHolder.mShareMyMapCheckbox.setChecked(true);
        }else{
            mMapCheckedStateIds.remove(viewHolder.map.getMapId());
            viewHolder.mShareMyMapCheckbox.setChecked(false);
        }
    }

    private boolean isMapChecked(long mapId) {
        return mMapCheckedStateIds.contains(mapId);
    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    public Set<Long> getMapCheckedStateId(){ return  mMapCheckedStateIds; }

    @Override
    public void onBindViewHolder(ShareMyMapAdapter.ShareMyMapsViewHolder holder, int position) {
        Map map = mMapList.get(position);
        holder.map = map;
        // getQuantityString picks the plural form from the place count and also formats that count
        // into the text, so 1 place and 5 places can use different wording.
        holder.mMapPrivacyIcon.setImageDrawable(MapService.getMapPrivacyIcon(map));
        holder.mMapName.setText(map.getMapName());
        holder.mMapPlaceCount.setText(LokoApplication.getInstance().getResources().getQuantityString(R.plurals.user_map_place_count, map.getNumberOfPlaces(), map.getNumberOfPlaces()));
        holder.mShareMyMapCheckbox.setTag(holder);
        // Setting the checked state from the set on every bind resets a recycled holder that last
        // showed a different map.
        holder.mShareMyMapCheckbox.setChecked(isMapChecked(map.getMapId()));

        // Listeners are created anew on each bind. They read the holder from the clicked view's
        // tag, so they act on whichever map the holder shows when it is tapped.
        holder.view.setOnClickListener( view -> {
            ShareMyMapAdapter.ShareMyMapsViewHolder tag = (ShareMyMapAdapter.ShareMyMapsViewHolder) view.getTag();
            changeMapCheckedState(tag);
        });
        holder.mShareMyMapCheckbox.setOnClickListener(view -> {
            ShareMyMapAdapter.ShareMyMapsViewHolder tag = (ShareMyMapAdapter.ShareMyMapsViewHolder) view.getTag();
            changeMapCheckedState(tag);
        });
    }

    @Override
    public ShareMyMapsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_map, parent, false);
        return new ShareMyMapAdapter.ShareMyMapsViewHolder(view);
    }

    /**
     * Takes the list by reference, unlike the constructor, and redraws every row. The checked set
     * is kept, keyed by map id.
     */
    public void swapData(List<Map> mapList) {
        mMapList = mapList;
        mCount = mMapList.size();
        notifyDataSetChanged();
    }
}
