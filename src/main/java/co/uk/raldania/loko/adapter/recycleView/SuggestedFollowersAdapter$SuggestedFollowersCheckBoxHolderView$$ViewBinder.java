/*
 * Fills the suggested-follower holder's description text view from the row layout, after the
 * parent binder has bound the shared contact views; unbind clears it again after the parent clears
 * its own fields, so the holder keeps no reference to the view.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserContactsHolderView$$ViewBinder;

public class SuggestedFollowersAdapter$SuggestedFollowersCheckBoxHolderView$$ViewBinder<T extends SuggestedFollowersAdapter.SuggestedFollowersCheckBoxHolderView> extends UserContactsHolderView$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    target.mSuggestedFollowerDescription = finder.castView((View) finder.findRequiredView(source, R.id.suggested_follower_description, "field 'mSuggestedFollowerDescription'"), R.id.suggested_follower_description, "field 'mSuggestedFollowerDescription'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mSuggestedFollowerDescription = null;
  }
}
