/*
 * Binds this fragment's header, grid, change-category row and background layout from an inflated
 * view into the fragment's fields. It also wires two click handlers, one calling changeTypeClick
 * and one calling categoryChooseClose. unbind clears the same four fields after the view is gone.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryChooseFragment$$ViewBinder<T extends CategoryChooseFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the description string if the id is
    // absent, so the layout must contain every view listed here.
    view = finder.findRequiredView(source, 2131689873, "field 'mTextViewHeader'");
    target.mTextViewHeader = finder.castView(view, 2131689873, "field 'mTextViewHeader'");
    view = finder.findRequiredView(source, 2131689874, "field 'mGridView'");
    target.mGridView = finder.castView(view, 2131689874, "field 'mGridView'");
    view = finder.findRequiredView(source, 2131689875, "field 'mLinearLayoutChangeCategory' and method 'changeTypeClick'");
    target.mLinearLayoutChangeCategory = finder.castView(view, 2131689875, "field 'mLinearLayoutChangeCategory'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap triggers one
    // category change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTypeClick();
      }
    });
    view = finder.findRequiredView(source, 2131689871, "field 'mWholeLayout'");
    target.mWholeLayout = finder.castView(view, 2131689871, "field 'mWholeLayout'");
    // This view is only used for its click handler and is stored in no field.
    view = finder.findRequiredView(source, 2131689872, "method 'categoryChooseClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.categoryChooseClose();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the detached views.
   */
  @Override public void unbind(T target) {
    target.mTextViewHeader = null;
    target.mGridView = null;
    target.mLinearLayoutChangeCategory = null;
    target.mWholeLayout = null;
  }
}
