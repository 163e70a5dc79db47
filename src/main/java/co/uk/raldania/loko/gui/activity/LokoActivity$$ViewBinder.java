/*
 * Looks up four views in the source by resource id, casts each one to the type of its field, and
 * stores it in the matching field of a LokoActivity. The unbind method sets the same four fields
 * back to null, so the activity no longer holds the views.
 */
package co.uk.raldania.loko.gui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LokoActivity$$ViewBinder<T extends co.uk.raldania.loko.gui.activity.LokoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not found in the source,
    // so binding stops at the first missing view and none of the fields after it are set.
    view = finder.findRequiredView(source, 2131689733, "field 'mNavigationBar'");
    target.mNavigationBar = finder.castView(view, 2131689733, "field 'mNavigationBar'");
    view = finder.findRequiredView(source, 2131689655, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, 2131689655, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, 2131689658, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689658, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689731, "field 'mNoInternetBar'");
    target.mNoInternetBar = finder.castView(view, 2131689731, "field 'mNoInternetBar'");
  }

  /**
   * This is the counterpart of bind: it clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mNavigationBar = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mNoInternetBar = null;
  }
}
