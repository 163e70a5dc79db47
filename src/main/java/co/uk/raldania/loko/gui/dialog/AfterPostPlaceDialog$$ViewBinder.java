/*
 * Binds the three button fields of AfterPostPlaceDialog to views looked up by numeric id. Each
 * view also gets a click listener that calls the matching handler on the dialog, and unbind clears
 * the fields.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AfterPostPlaceDialog$$ViewBinder<T extends AfterPostPlaceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690149, "field 'mButtonPositive' and method 'onPositiveButtonClick'");
    target.mButtonPositive = finder.castView(view, 2131690149, "field 'mButtonPositive'");
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a fast
    // double tap calls onPositiveButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPositiveButtonClick();
      }
    });
    view = finder.findRequiredView(source, 2131690150, "field 'mButtonNeutral' and method 'onNeutralButtonClick'");
    target.mButtonNeutral = finder.castView(view, 2131690150, "field 'mButtonNeutral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNeutralButtonClick();
      }
    });
    view = finder.findRequiredView(source, 2131690151, "field 'mButtonNegative' and method 'onNegativeButtonClick'");
    target.mButtonNegative = finder.castView(view, 2131690151, "field 'mButtonNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNegativeButtonClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mButtonPositive = null;
    target.mButtonNeutral = null;
    target.mButtonNegative = null;
  }
}
