/*
 * Looks up the card's four child views by id in the given source and stores each one in the
 * matching field of the target card, and unbind clears those fields again.
 */
package co.uk.raldania.loko.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PlaceViewCardView$$ViewBinder<T extends PlaceViewCardView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout has no view with this id, so
    // all four ids must exist in it.
    view = finder.findRequiredView(source, 2131690007, "field 'mPlaceIcon'");
    // The binder writes the field directly, so the field must not be private in the card class.
    target.mPlaceIcon = finder.castView(view, 2131690007, "field 'mPlaceIcon'");
    view = finder.findRequiredView(source, 2131689789, "field 'mPlaceName'");
    target.mPlaceName = finder.castView(view, 2131689789, "field 'mPlaceName'");
    view = finder.findRequiredView(source, 2131689790, "field 'mPlaceAddress'");
    target.mPlaceAddress = finder.castView(view, 2131689790, "field 'mPlaceAddress'");
    view = finder.findRequiredView(source, 2131690095, "field 'mPlaceMore'");
    target.mPlaceMore = finder.castView(view, 2131690095, "field 'mPlaceMore'");
  }

  @Override public void unbind(T target) {
    target.mPlaceIcon = null;
    target.mPlaceName = null;
    target.mPlaceAddress = null;
    target.mPlaceMore = null;
  }
}
