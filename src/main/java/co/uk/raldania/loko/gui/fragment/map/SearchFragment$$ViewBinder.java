/*
 * Looks up the three views the search screen uses in an inflated layout and assigns them to the
 * fragment's fields. unbind clears the same fields again.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into its error
    // message.
    view = finder.findRequiredView(source, R.id.searchLayoutView, "field 'mSearchLayoutView'");
    target.mSearchLayoutView = finder.castView(view, R.id.searchLayoutView, "field 'mSearchLayoutView'");
    view = finder.findRequiredView(source, R.id.mainLokoSearchView, "field 'mLokoSearchView'");
    target.mLokoSearchView = finder.castView(view, R.id.mainLokoSearchView, "field 'mLokoSearchView'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * Dropping these references keeps the fragment from holding views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mSearchLayoutView = null;
    target.mLokoSearchView = null;
    target.image = null;
  }
}
