/*
 * Binds the share-maps screen's toolbar and recycler view from a view hierarchy onto the
 * fragment's fields, and sets both back to null on unbind. bind looks up each view by id and casts
 * it to the field's type.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ShareMyMapsFragment$$ViewBinder<T extends ShareMyMapsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source hierarchy; the quoted field name
    // is only used to describe that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fragment_share_my_maps_recycler_view, "field 'mShareMyMapsRecyclerView'");
    target.mShareMyMapsRecyclerView = finder.castView(view, R.id.fragment_share_my_maps_recycler_view, "field 'mShareMyMapsRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mShareMyMapsRecyclerView = null;
  }
}
