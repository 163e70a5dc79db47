/*
 * Binds the map-details fragment's toolbar, view pager and tab strip from the inflated layout into
 * its fields, and clears those fields again on unbind.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MapDetailsFragment$$ViewBinder<T extends MapDetailsFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails fast when the layout lacks the view, and castView then assigns it to
    // the field's declared type.
    view = finder.findRequiredView(source, 2131689995, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689995, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131689997, "field 'mViewPagerMapDetails'");
    target.mViewPagerMapDetails = finder.castView(view, 2131689997, "field 'mViewPagerMapDetails'");
    view = finder.findRequiredView(source, 2131689996, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, 2131689996, "field 'mPagerSlidingTabStrip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.mToolbar = null;
    target.mViewPagerMapDetails = null;
    target.mPagerSlidingTabStrip = null;
  }
}
