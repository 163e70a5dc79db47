/*
 * Binds the toolbar and the recycler view of the share-to-users screen from an inflated layout
 * into the fragment's fields. unbind nulls both.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ShareMapToUserFragment$$ViewBinder<T extends ShareMapToUserFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The toolbar field's type is checked by castView against this view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.shareMyMapsToRecyclerView, "field 'mShareMyMapsToRecyclerView'");
    target.mShareMyMapsToRecyclerView = finder.castView(view, R.id.shareMyMapsToRecyclerView, "field 'mShareMyMapsToRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mShareMyMapsToRecyclerView = null;
  }
}
