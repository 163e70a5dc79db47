/*
 * Binds the map-places fragment's recycler view, container frame, placeholder layout and progress
 * bar from the inflated layout into its fields, and clears them on unbind.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MapPlacesFragment$$ViewBinder<T extends MapPlacesFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails when the layout lacks it, and castView assigns
    // it to the field's declared type.
    view = finder.findRequiredView(source, 2131689929, "field 'mMapPlacesRecyclerView'");
    target.mMapPlacesRecyclerView = finder.castView(view, 2131689929, "field 'mMapPlacesRecyclerView'");
    view = finder.findRequiredView(source, 2131689916, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, 2131689916, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, 2131689673, "field 'mHolderContainer'");
    target.mHolderContainer = finder.castView(view, 2131689673, "field 'mHolderContainer'");
    view = finder.findRequiredView(source, 2131689676, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131689676, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references stops the fragment from holding views after its view hierarchy is
    // torn down, so later calls must not touch them.
    target.mMapPlacesRecyclerView = null;
    target.mFragmentContainer = null;
    target.mHolderContainer = null;
    target.mProgressBar = null;
  }
}
