/*
 * Base RecyclerView adapter for event or place cards. It chooses the row layout and holder type
 * from the enum given at construction. Subclasses bind rows, replace data through swapData and
 * keep mCount matching their data. Shared helpers build a circular outlined button drawable, set a
 * background on any API level, and bind a Place card whose clicks go to the PlaceViewInterface.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.PlaceViewCardView;

import java.util.ArrayList;

public abstract class CardViewAdapterBasic extends RecyclerView.Adapter<CardViewAdapterBasic.CardViewBasicViewHolder> {

    protected FilterTypeEvents mType;
    /**
     * Row count returned by getItemCount; nothing here assigns it, so it stays 0 until a subclass
     * sets it.
     */
    protected int mCount;
    private TypeOfCardViewAdapter mTypeOfCardViewAdapter;
    private PlaceViewInterface mPlaceViewInterface;

    public enum TypeOfCardViewAdapter {
        EVENT, PLACE
    }

    public static class CardViewBasicViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.place_view)
        PlaceViewCardView mPlaceView;

        public CardViewBasicViewHolder(View itemView){
            super(itemView);
            // Tagging the item view with its holder lets code that only has the view get the
            // holder back.
            itemView.setTag(this);

            ButterKnife.bind(this, itemView);
        }

    }

    public CardViewAdapterBasic(TypeOfCardViewAdapter typeOfCardViewAdapter, PlaceViewInterface placeViewInterface, FilterTypeEvents type){
        mTypeOfCardViewAdapter = typeOfCardViewAdapter;
        mPlaceViewInterface = placeViewInterface;
        mType = type;
    }

    @Override
    public CardViewBasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CardViewBasicViewHolder itemHolder = null;
        View itemView;

        // Each enum value picks a layout and a matching holder subclass; any other value returns a
        // null holder.
        if (mTypeOfCardViewAdapter == TypeOfCardViewAdapter.EVENT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_list, parent, false);
            itemHolder = new EventCardViewNewAdapter.EventBasicViewHolder(itemView);
        }

        else if (mTypeOfCardViewAdapter == TypeOfCardViewAdapter.PLACE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item_list, parent, false);
            itemHolder = new PlaceCardViewAdapter.PlaceCardViewViewHolder(itemView);
        }

        return itemHolder;

    }

    // its called when needed a new row
    @Override
    public abstract void onBindViewHolder(final CardViewBasicViewHolder holder, final int position);

    @Override
    public int getItemCount() {
        return mCount;
    }

    protected Drawable makeButton() {
        Drawable shape = ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.picture_place_button);
        // The casts need the drawable to be a layer list whose circle_background layer is a
        // gradient shape; its stroke becomes 1 dp in blue.
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) shape).findDrawableByLayerId(R.id.circle_background);
        gradientDrawable.setStroke((int) Utils.convertDpToPixel(1), ContextCompat.getColor(LokoApplication.getInstance(), R.color.blue));
        return shape;
    }

    protected void setBackgroundColor(LinearLayout linearLayout, Drawable backgroundDrawable) {
        int currentApiVersion = Build.VERSION.SDK_INT;

        // setBackground needs API 16 (Jelly Bean), so older devices fall back to
        // setBackgroundDrawable.
        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            linearLayout.setBackgroundDrawable(backgroundDrawable);
        }
        else{
            linearLayout.setBackground(backgroundDrawable);
        }
    }

    protected void onBindPlaceViewHolder(final CardViewBasicViewHolder holder, final Place selectedPlace) {
        holder.mPlaceView.setPlaceDetails(selectedPlace);
        holder.mPlaceView.setPlaceViewInterfaceInterface(mPlaceViewInterface, R.string.FRAGMENT_SEARCH_LIST);
        // The lambda captures selectedPlace, so a tap reports the place bound to this row.
        holder.mPlaceView.setOnClickListener(view -> mPlaceViewInterface.onSelectedPlaceToDisplay(selectedPlace));

    }

    /**
     * Type travels with the new data, so subclasses can update both mType and mCount together.
     */
    public abstract void swapData(ArrayList<?> data, FilterTypeEvents type);
}
