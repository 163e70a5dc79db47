/*
 * Finds three required views in the source by fixed ids and stores each one, cast to its field's
 * type, in NotificationContainerFragment's toolbar, tab layout and pager fields. unbind nulls
 * those same three fields.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.view.View;

import butterknife.ButterKnife;

public class NotificationContainerFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.notification.NotificationContainerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when a view is missing, and the description string names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689946, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689946, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131689947, "field 'mTabLayoutNotification'");
    target.mTabLayoutNotification = finder.castView(view, 2131689947, "field 'mTabLayoutNotification'");
    view = finder.findRequiredView(source, 2131689948, "field 'mViewPagerNotification'");
    target.mViewPagerNotification = finder.castView(view, 2131689948, "field 'mViewPagerNotification'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayoutNotification = null;
    target.mViewPagerNotification = null;
  }
}
