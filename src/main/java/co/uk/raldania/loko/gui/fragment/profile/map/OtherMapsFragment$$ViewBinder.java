/*
 * Binds the OtherMapsFragment's container, placeholder and progress bar fields, plus a two-element
 * array of list widgets, by resource id. unbind sets all four fields to null.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.widget.MapListWithHeaderAndLazyLoad;

public class OtherMapsFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.profile.map.OtherMapsFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689916, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, 2131689916, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, 2131689673, "field 'mHolderContainer'");
    target.mHolderContainer = finder.castView(view, 2131689673, "field 'mHolderContainer'");
    view = finder.findRequiredView(source, 2131689953, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131689953, "field 'mProgressBar'");
    // The order of the array fixes the indexes: the first view is element 0, which the fragment
    // maps to favorites, and the second is element 1, which it maps to shared maps.
    target.mMapsWidgetList = Finder.arrayOf(
        finder.<MapListWithHeaderAndLazyLoad>findRequiredView(source, 2131689951, "field 'mMapsWidgetList'"), 
        finder.<MapListWithHeaderAndLazyLoad>findRequiredView(source, 2131689952, "field 'mMapsWidgetList'"));
  }

  @Override
  public void unbind(T target) {
    target.mFragmentContainer = null;
    target.mHolderContainer = null;
    target.mProgressBar = null;
    target.mMapsWidgetList = null;
  }
}
