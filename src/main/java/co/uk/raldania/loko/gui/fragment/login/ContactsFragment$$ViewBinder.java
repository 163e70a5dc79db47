/*
 * Wires the three views of a ContactsFragment layout into the target's fields by resource id, and
 * clears those fields again when the views go away.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated layout, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycle_view_followers, "field 'mFollowersList'");
    target.mFollowersList = finder.castView(view, R.id.recycle_view_followers, "field 'mFollowersList'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.placeholder_fb, "field 'mFbPlaceholder'");
    target.mFbPlaceholder = finder.castView(view, R.id.placeholder_fb, "field 'mFbPlaceholder'");
  }

  /**
   * Nulling the fields drops the view references so they are not held after the view hierarchy is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mFollowersList = null;
    target.mToolbar = null;
    target.mFbPlaceholder = null;
  }
}
