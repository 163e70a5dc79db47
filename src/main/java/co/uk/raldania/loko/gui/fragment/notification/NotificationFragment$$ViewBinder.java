/*
 * Connects a NotificationFragment to its inflated layout. bind finds each required view by
 * resource ID in source, casts it to the field's type and stores it on the target. unbind clears
 * the same five fields so the fragment stops holding those views.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The string names the field, so a view that is missing or of the wrong type can be reported
    // against it.
    view = finder.findRequiredView(source, R.id.notification_list, "field 'mNotificationsRecycleView'");
    target.mNotificationsRecycleView = finder.castView(view, R.id.notification_list, "field 'mNotificationsRecycleView'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.notification_container, "field 'mNotificationContainer'");
    target.mNotificationContainer = finder.castView(view, R.id.notification_container, "field 'mNotificationContainer'");
    view = finder.findRequiredView(source, R.id.swipe_container_notifications, "field 'mSwipeToRefreshNotifications'");
    target.mSwipeToRefreshNotifications = finder.castView(view, R.id.swipe_container_notifications, "field 'mSwipeToRefreshNotifications'");
    view = finder.findRequiredView(source, R.id.progressbar1, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar1, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields bind fills; any field added to bind needs a matching null here.
    target.mNotificationsRecycleView = null;
    target.mFragmentContainer = null;
    target.mNotificationContainer = null;
    target.mSwipeToRefreshNotifications = null;
    target.mProgressBar = null;
  }
}
