/*
 * Copies the four views of the event screen's layout into the matching fields of an
 * EventFragmentApi18, and clears them again later. bind looks up each id in the given source with
 * findRequiredView, so a missing view fails at bind time and the quoted field name appears in the
 * message. It then casts each view to the field's type. unbind sets the same four fields back to
 * null, so the fragment holds no views once its view is gone.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

// Generated code from Butter Knife. Do not modify!
public class EventFragmentApi18$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.map.EventFragmentApi18> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eventfragment_appbarlayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.eventfragment_appbarlayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.android_scroll_adapt_tabs_event, "field 'mTabLayoutNotification'");
    target.mTabLayoutNotification = finder.castView(view, R.id.android_scroll_adapt_tabs_event, "field 'mTabLayoutNotification'");
    view = finder.findRequiredView(source, R.id.android_scroll_adapt_tabs_event_pager, "field 'mEventViewPager'");
    target.mEventViewPager = finder.castView(view, R.id.android_scroll_adapt_tabs_event_pager, "field 'mEventViewPager'");
  }

  @Override public void unbind(T target) {
    target.appBarLayout = null;
    target.mToolbar = null;
    target.mTabLayoutNotification = null;
    target.mEventViewPager = null;
  }
}
