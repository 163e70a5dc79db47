/*
 * Fills the MyMapsFragment's list, container and placeholder fields with views found in the source
 * by resource id, casting each to its field's type. One more view gets a debounced click listener
 * that calls the fragment's shareMapsFloatingButton. unbind clears only the three view fields.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class MyMapsFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.profile.map.MyMapsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that is raised when the view cannot be
    // found.
    view = finder.findRequiredView(source, 2131689932, "field 'mMyMapsRecycleView'");
    target.mMyMapsRecycleView = finder.castView(view, 2131689932, "field 'mMyMapsRecycleView'");
    view = finder.findRequiredView(source, 2131689916, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, 2131689916, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, 2131689673, "field 'mHolderContainer'");
    target.mHolderContainer = finder.castView(view, 2131689673, "field 'mHolderContainer'");
    // This view is only looked up to attach the click listener and is not stored on the target.
    view = finder.findRequiredView(source, 2131689931, "method 'shareMapsFloatingButton'");
    // The debouncing listener turns rapid repeated taps into a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMapsFloatingButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMyMapsRecycleView = null;
    target.mFragmentContainer = null;
    target.mHolderContainer = null;
  }
}
