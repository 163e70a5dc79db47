/*
 * Binds the user-preview screen's preview view and toolbar from a view hierarchy onto the
 * fragment's fields. unbind sets both to null again; bind fails if either id is missing.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class UserPreviewFragment$$ViewBinder<T extends UserPreviewFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_users_preview, "field 'mUserPreview'");
    target.mUserPreview = finder.castView(view, R.id.fragment_users_preview, "field 'mUserPreview'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mUserPreview = null;
    target.mToolbar = null;
  }
}
