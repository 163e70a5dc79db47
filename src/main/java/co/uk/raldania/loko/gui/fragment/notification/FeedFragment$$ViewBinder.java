/*
 * Looks up five required views in the given source by fixed ids, casts each to its field's type
 * and assigns it to the matching FeedFragment field. unbind clears those same five fields.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.view.View;

import butterknife.ButterKnife;

public class FeedFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.notification.FeedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws when the id is absent, and the
   * description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689918, "field 'mFeedRecycleView'");
    target.mFeedRecycleView = finder.castView(view, 2131689918, "field 'mFeedRecycleView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mFeedPlaceholder'");
    target.mFeedPlaceholder = finder.castView(view, 2131689919, "field 'mFeedPlaceholder'");
    view = finder.findRequiredView(source, 2131689916, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, 2131689916, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, 2131689917, "field 'mSwipeToRefreshFeed'");
    target.mSwipeToRefreshFeed = finder.castView(view, 2131689917, "field 'mSwipeToRefreshFeed'");
    view = finder.findRequiredView(source, 2131689676, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131689676, "field 'mProgressBar'");
  }

  /**
   * Nulls every field that bind set, so the fragment no longer reaches any of those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mFeedRecycleView = null;
    target.mFeedPlaceholder = null;
    target.mFragmentContainer = null;
    target.mSwipeToRefreshFeed = null;
    target.mProgressBar = null;
  }
}
