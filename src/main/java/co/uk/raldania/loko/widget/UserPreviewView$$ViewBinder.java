/*
 * Looks up the user preview's seven child views by id in the source and assigns each one to its
 * field on the target, and unbind sets all seven back to null.
 */
package co.uk.raldania.loko.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UserPreviewView$$ViewBinder<T extends UserPreviewView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a required view, failing with the quoted field name if the id is missing,
    // and then casts it to the field's type. So all seven ids must be present in the layout.
    view = finder.findRequiredView(source, 2131690167, "field 'mUserPhoto'");
    // The fields are assigned directly, so they must stay non-private in the view class.
    target.mUserPhoto = finder.castView(view, 2131690167, "field 'mUserPhoto'");
    view = finder.findRequiredView(source, 2131690168, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131690168, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131690170, "field 'mUserName'");
    target.mUserName = finder.castView(view, 2131690170, "field 'mUserName'");
    view = finder.findRequiredView(source, 2131690173, "field 'mUserDescription'");
    target.mUserDescription = finder.castView(view, 2131690173, "field 'mUserDescription'");
    view = finder.findRequiredView(source, 2131690169, "field 'mUserDisplayName'");
    target.mUserDisplayName = finder.castView(view, 2131690169, "field 'mUserDisplayName'");
    view = finder.findRequiredView(source, 2131690172, "field 'mUserMoreArrow'");
    target.mUserMoreArrow = finder.castView(view, 2131690172, "field 'mUserMoreArrow'");
    view = finder.findRequiredView(source, 2131690171, "field 'mUserMoreArrowLayout'");
    // The cast targets the field's LinearLayout type, so the view with this id must be one.
    target.mUserMoreArrowLayout = finder.castView(view, 2131690171, "field 'mUserMoreArrowLayout'");
  }

  @Override public void unbind(T target) {
    // After unbind, any use of these fields finds null.
    target.mUserPhoto = null;
    target.mProgressBar = null;
    target.mUserName = null;
    target.mUserDescription = null;
    target.mUserDisplayName = null;
    target.mUserMoreArrow = null;
    target.mUserMoreArrowLayout = null;
  }
}
