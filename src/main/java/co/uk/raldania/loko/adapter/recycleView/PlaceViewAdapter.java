/*
 * Feeds a RecyclerView with place cards built from a list of place ids. Each Place is looked up in
 * the PlacesHolder singleton at bind time. Binding passes the place and both interfaces to a
 * PlaceViewCardView, and a tap on the card reports the place id. The item count is cached from the
 * list, so changes to it must go through swapData.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapPlaceInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.widget.PlaceViewCardView;

import java.util.List;

public class PlaceViewAdapter extends RecyclerView.Adapter<PlaceViewAdapter.PlaceViewHolder> {

    private List<Long> mMapPlacesIds;
    /**
     * Cached size of mMapPlacesIds. It is only refreshed by the constructor and swapData.
     */
    private int mCount;

    private PlaceViewInterface mPlaceViewInterface;
    private MapPlaceInterface mMapPlaceInterface;

    public PlaceViewAdapter(PlaceViewInterface placeViewInterface, MapPlaceInterface mapPlaceInterface, List<Long> placeIds) {
        mPlaceViewInterface = placeViewInterface;
        mMapPlaceInterface = mapPlaceInterface;
        mMapPlacesIds = placeIds;
        mCount =  mMapPlacesIds.size();
    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Click handling uses the place captured at bind time, so a recycled view reports the place it
     * was last bound to.
     */
    protected void onBindPlaceViewHolder(PlaceViewHolder cardViewViewHolder, Place place) {

        cardViewViewHolder.mPlaceView.setPlaceDetails(place);
        cardViewViewHolder.mPlaceView.setPlaceAndMapInterfaces(mPlaceViewInterface, mMapPlaceInterface, R.menu.place_popup_map);

        cardViewViewHolder.mPlaceView.setOnClickListener(v -> {
            mPlaceViewInterface.onSelectedPlaceToDisplayFromIntent(place.getId());
        });
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder placeViewHolder, int position) {

        onBindPlaceViewHolder(placeViewHolder, (Place) PlacesHolder.getInstance().getPlaceById(mMapPlacesIds.get(position)));
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is still passed so that layout parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.map_fragment_place_list_item, viewGroup, false);
        return new PlaceViewHolder(view);
    }

    public void swapData(List<Long> mapPlaceIds) {
        // The list is stored by reference, not copied, so the caller must not change it without
        // calling swapData again.
        mMapPlacesIds = mapPlaceIds;
        mCount = mMapPlacesIds.size();
        notifyDataSetChanged();
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.place)
        PlaceViewCardView mPlaceView;
        @Bind(R.id.place_card_view)
        CardView mCardView;

        public PlaceViewHolder(View view){
            super(view);
            view.setTag(this);
            ButterKnife.bind(this, view);

            // Every card gets its background colour from the LokoAccentFullTransparent resource
            // when the holder is created.
            int color = ContextCompat.getColor(LokoApplication.getInstance(), R.color.LokoAccentFullTransparent);
            mCardView.setCardBackgroundColor(color);
        }
    }
}
