/*
 * Binds DiscountDialog's three view fields from a layout root and clears them again. bind looks up
 * each view by id through the Finder, which fails if a required view is absent, then casts it into
 * the matching field. unbind sets all three fields to null, so the dialog no longer refers to
 * those views.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DiscountDialog$$ViewBinder<T extends DiscountDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689704, "field 'mMessagePercentDiscountText'");
    target.mMessagePercentDiscountText = finder.castView(view, 2131689704, "field 'mMessagePercentDiscountText'");
    view = finder.findRequiredView(source, 2131689705, "field 'mMessageNoDiscountText'");
    target.mMessageNoDiscountText = finder.castView(view, 2131689705, "field 'mMessageNoDiscountText'");
    view = finder.findRequiredView(source, 2131689707, "field 'mDiscountSeekBar'");
    target.mDiscountSeekBar = finder.castView(view, 2131689707, "field 'mDiscountSeekBar'");
  }

  @Override public void unbind(T target) {
    target.mMessagePercentDiscountText = null;
    target.mMessageNoDiscountText = null;
    target.mDiscountSeekBar = null;
  }
}
