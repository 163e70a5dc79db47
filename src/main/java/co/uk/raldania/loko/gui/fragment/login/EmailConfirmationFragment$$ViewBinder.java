/*
 * Connects the back button of an EmailConfirmationFragment layout to its field and its click
 * handler, and clears the field on unbind.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class EmailConfirmationFragment$$ViewBinder<T extends EmailConfirmationFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'setBack_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    // The debouncing listener forwards each accepted click to setBack_btn, ignoring rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.setBack_btn();
      }
    });
  }

  /**
   * Clears the field; the listener stays on the view, which is discarded with the view.
   */
  @Override public void unbind(T target) {
    target.back_btn = null;
  }
}
