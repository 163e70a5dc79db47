/*
 * Extends the CardViewAdapterBasic holder binder so it also binds mDivider and mCardViewLayout of
 * a PlaceCardViewAdapter.PlaceCardViewViewHolder.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;

import co.uk.raldania.loko.R;

public class PlaceCardViewAdapter$PlaceCardViewViewHolder$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.PlaceCardViewAdapter.PlaceCardViewViewHolder> extends CardViewAdapterBasic$CardViewBasicViewHolder$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // The parent binds mPlaceView from place_view first, so the layout must contain that id as
        // well as the two below.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.place_card_view_divider, "field 'mDivider'");
        target.mDivider = finder.castView(view, R.id.place_card_view_divider, "field 'mDivider'");
        view = finder.findRequiredView(source, R.id.place_card_view_layout, "field 'mCardViewLayout'");
        target.mCardViewLayout = finder.castView(view, R.id.place_card_view_layout, "field 'mCardViewLayout'");
    }

    @Override
    public void unbind(T target) {
        // The parent clears mPlaceView before the two fields of this class are nulled.
        super.unbind(target);
        target.mDivider = null;
        target.mCardViewLayout = null;
    }
}
