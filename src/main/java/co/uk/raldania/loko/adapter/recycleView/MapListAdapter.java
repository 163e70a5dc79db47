/*
 * Shows a checklist of maps in a RecyclerView and tracks which map ids are ticked. The ticked ids
 * live in a set supplied by the caller and are edited in place, so the caller sees changes through
 * its own reference or through getMapCheckedStateId. An optional second set holds ids that are
 * shown ticked but disabled. Taps on a row and taps on its checkbox both go through onRowClicked,
 * which finds the holder from the tag on the view.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapViewHolder> {
    private int mCount;
    private List<Map> mMapList;
    private static final String TAG = MapListAdapter.class.getName();
    /**
     * This set is the caller's own object, not a copy, so changeMapCheckedState and
     * addMapCheckState change it directly.
     */
    private Set<Long> mMapCheckedStateId;
    /**
     * This is null under the two-argument constructor, and isMapAlreadyChecked treats null as
     * having no disabled maps.
     */
    private Set<Long> mMapDisabledCheckedStateId;

    public MapListAdapter(List<Map> mapDataList, Set<Long> mapCheckedStateId) {
        mMapList = new ArrayList<>(mapDataList);
        mMapCheckedStateId = mapCheckedStateId;
        mCount = mMapList.size();
    }

    public MapListAdapter(List<Map> mapDataList, Set<Long> mapCheckedStateId, Set<Long> mapDisabledCheckedStateId) {
        this(mapDataList, mapCheckedStateId);
        mMapDisabledCheckedStateId = mapDisabledCheckedStateId;
        // At construction this removes disabled ids from the caller's ticked set, for example
        // {1,2} with disabled {2} becomes {1}, so disabled maps count as checked only through
        // isMapAlreadyChecked.
        mapCheckedStateId.removeAll(mMapDisabledCheckedStateId);
        mCount = mMapList.size();
    }

    private void changeMapCheckedState(long mapId) {
        // remove reports whether the id was present, so a single call both tests and unticks:
        // toggling 5 turns {5} into {}, and toggling again gives {5}.
        boolean removed = mMapCheckedStateId.remove(mapId);
        if (!removed) {
            mMapCheckedStateId.add(mapId);
        }
    }

    private boolean isMapAlreadyChecked(long mapId) {
        return mMapDisabledCheckedStateId != null && mMapDisabledCheckedStateId.contains(mapId);
    }

    private boolean isMapChecked(long mapId) {
        return mMapCheckedStateId.contains(mapId) || isMapAlreadyChecked(mapId);
    }

    /**
     * Row can be clicked or the checkbox can be clicked
     */
    final void onRowClicked(View v) {
        MapViewHolder holder = (MapViewHolder) v.getTag();
        long mapId = holder.mapId;
        // Disabled ids are left unchanged, because the row view can still receive taps even when
        // its checkbox is disabled.
        if (isMapAlreadyChecked(mapId)) {
            return;
        }
        changeMapCheckedState(mapId);
        // The checkbox is set from the resulting state rather than simply flipped, so it always
        // matches the set after the toggle.
        holder.mAddToMapCheckbox.setChecked(isMapChecked(holder.mapId));
    }

    public void addMapCheckState(Long newMapId) {
        mMapCheckedStateId.add(newMapId);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public Set<Long> getMapCheckedStateId() {
        return mMapCheckedStateId;
    }

    public int getPositionOfItem(Long newMapId) {
        // This is a linear scan that returns the first index whose map id matches, or -1 if no
        // entry matches.
        for (int i = 0; i < mMapList.size(); i++) {
            if (mMapList.get(i).getMapId() == newMapId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(MapViewHolder holder, int position) {
        Map map = mMapList.get(position);
        holder.mMapPrivacyIcon.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), map.isPublic() ? R.drawable.ic_maps_global : R.drawable.ic_maps_group));
        holder.mMapName.setText(map.getMapName());
        // The holder keeps the id so that onRowClicked toggles the map this holder currently
        // shows, even after recycling.
        holder.mapId = map.getMapId();
        holder.mAddToMapCheckbox.setChecked(isMapChecked(map.getMapId()));
        // Disabled ids are drawn ticked but cannot be clicked.
        holder.mAddToMapCheckbox.setEnabled(!isMapAlreadyChecked(map.getMapId()));
        holder.view.setOnClickListener(v -> onRowClicked(v));
        holder.mAddToMapCheckbox.setOnClickListener(v -> onRowClicked(v));
    }

    @Override
    public MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_add_map, parent, false);
        return new MapViewHolder(view);
    }

    public void refreshCheckedState(Set<Long> newCheckedState) {
        // Later toggles edit this new set, not the one passed to the constructor.
        mMapCheckedStateId = newCheckedState;
        notifyDataSetChanged();
    }

    public void swapList(List<Map> myPlaceMapList) {
        // Unlike the constructor, this keeps the caller's list itself instead of copying it.
        mMapList = myPlaceMapList;
        mCount = mMapList.size();
        notifyDataSetChanged();
    }

    public static class MapViewHolder extends RecyclerView.ViewHolder {
        public long mapId;
        @Bind(R.id.add_to_map_checkbox)
        public AppCompatCheckBox mAddToMapCheckbox;
        @Bind(R.id.map_name)
        public TextView mMapName;
        @Bind(R.id.add_map_privacy_icon)
        public ImageView mMapPrivacyIcon;
        public View view;

        public MapViewHolder(View v) {
            super(v);
            view = v;
            // onRowClicked reads the holder back from this tag when the row itself is tapped.
            view.setTag(this);
            ButterKnife.bind(this, v);
            // the checkbox shares the row's click handler, which reads the holder from the tag
            mAddToMapCheckbox.setTag(this);
        }
    }
}
