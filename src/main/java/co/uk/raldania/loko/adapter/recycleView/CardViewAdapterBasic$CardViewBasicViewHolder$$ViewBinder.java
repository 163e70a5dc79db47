/*
 * Binds the single mPlaceView field of a CardViewAdapterBasic.CardViewBasicViewHolder to the view
 * with id place_view, and nulls it on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

/**
 * PlaceCardViewAdapter$PlaceCardViewViewHolder$$ViewBinder extends this class and calls its bind
 * and unbind first, so its layout must also contain place_view.
 */
public class CardViewAdapterBasic$CardViewBasicViewHolder$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.CardViewAdapterBasic.CardViewBasicViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.place_view, "field 'mPlaceView'");
        target.mPlaceView = finder.castView(view, R.id.place_view, "field 'mPlaceView'");
    }

    @Override
    public void unbind(T target) {
        target.mPlaceView = null;
    }
}
