/*
 * Binds mPlaceView and mCardView of a PlaceViewAdapter.PlaceViewHolder from views found in source,
 * and clears both on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class PlaceViewAdapter$PlaceViewHolder$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.PlaceViewAdapter.PlaceViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // Unlike in the CardViewAdapterBasic binder, mPlaceView here comes from the id place, not
        // place_view.
        view = finder.findRequiredView(source, R.id.place, "field 'mPlaceView'");
        target.mPlaceView = finder.castView(view, R.id.place, "field 'mPlaceView'");
        // A missing place_card_view throws after mPlaceView has already been set.
        view = finder.findRequiredView(source, R.id.place_card_view, "field 'mCardView'");
        target.mCardView = finder.castView(view, R.id.place_card_view, "field 'mCardView'");
    }

    @Override
    public void unbind(T target) {
        target.mPlaceView = null;
        target.mCardView = null;
    }
}
