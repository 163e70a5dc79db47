/*
 * Connects a SettingsFragment to its inflated layout. bind looks up each required view under
 * source, casts it into the matching field on the target, and then puts debounced click listeners
 * on nine views; each listener forwards to one handler method on the fragment. unbind nulls every
 * field that bind assigned, so the fragment stops referencing those views. The click listeners are
 * not removed and stay on the views. Fields on the target must not be used before bind runs.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.profile.SettingsFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // One local is reused for every lookup. With ButterKnife, findRequiredView fails with an error
    // naming the quoted field or method when the id is absent from source, so a layout missing any
    // of these ids breaks the whole bind.
    View view;
    view = finder.findRequiredView(source, 2131690140, "field 'mPushNotificationsSwitch'");
    // castView converts the view to the declared type of the field. A layout view of a different
    // type fails here, and the error names the same quoted field.
    target.mPushNotificationsSwitch = finder.castView(view, 2131690140, "field 'mPushNotificationsSwitch'");
    view = finder.findRequiredView(source, 2131690136, "field 'mAvatarVisibilitySwitch'");
    target.mAvatarVisibilitySwitch = finder.castView(view, 2131690136, "field 'mAvatarVisibilitySwitch'");
    view = finder.findRequiredView(source, 2131690141, "field 'mDisableZoomTiltingSwitch'");
    target.mDisableZoomTiltingSwitch = finder.castView(view, 2131690141, "field 'mDisableZoomTiltingSwitch'");
    view = finder.findRequiredView(source, 2131690137, "field 'mLiteModeSwitch'");
    target.mLiteModeSwitch = finder.castView(view, 2131690137, "field 'mLiteModeSwitch'");
    view = finder.findRequiredView(source, 2131690133, "field 'mInvisibleModeText'");
    target.mInvisibleModeText = finder.castView(view, 2131690133, "field 'mInvisibleModeText'");
    view = finder.findRequiredView(source, 2131689603, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, 2131689603, "field 'mScrollView'");
    view = finder.findRequiredView(source, 2131690129, "field 'mLokoSuggestedText'");
    target.mLokoSuggestedText = finder.castView(view, 2131690129, "field 'mLokoSuggestedText'");
    view = finder.findRequiredView(source, 2131690139, "field 'mDistanceUnitsText'");
    target.mDistanceUnitsText = finder.castView(view, 2131690139, "field 'mDistanceUnitsText'");
    view = finder.findRequiredView(source, 2131690135, "field 'mChatRadiusSeekbar'");
    target.mChatRadiusSeekbar = finder.castView(view, 2131690135, "field 'mChatRadiusSeekbar'");
    view = finder.findRequiredView(source, 2131690123, "field 'mVersionText'");
    target.mVersionText = finder.castView(view, 2131690123, "field 'mVersionText'");
    // The toolbar is the last field bound. From here on the lookups only attach click handlers, so
    // those views get no fields and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131689650, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689650, "field 'mToolbar'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished handling the current one. A fast double tap therefore calls invisibleModeClick
    // once.
    view = finder.findRequiredView(source, 2131690132, "method 'invisibleModeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // The clicked view is not passed on, because each handler method on the fragment takes
          // no arguments.
          target.invisibleModeClick();
        }
      });
    view = finder.findRequiredView(source, 2131690138, "method 'changeDistanceUnits'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.changeDistanceUnits();
        }
      });
    view = finder.findRequiredView(source, 2131690127, "method 'feedbackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.feedbackClicked();
        }
      });
    view = finder.findRequiredView(source, 2131690124, "method 'showFAQ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.showFAQ();
        }
      });
    view = finder.findRequiredView(source, 2131690125, "method 'showPolicy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.showPolicy();
        }
      });
    view = finder.findRequiredView(source, 2131690126, "method 'showTerms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.showTerms();
        }
      });
    view = finder.findRequiredView(source, 2131690130, "method 'shareLoko'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.shareLoko();
        }
      });
    view = finder.findRequiredView(source, 2131690128, "method 'lokoSuggestedByClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.lokoSuggestedByClick();
        }
      });
    // Logout follows the same pattern. The fragment's onLogout decides whether a confirmation
    // dialog is shown first.
    view = finder.findRequiredView(source, 2131690131, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onLogout();
        }
      });
  }

  /**
   * unbind clears exactly the eleven fields that bind assigned. After it runs, any fragment code
   * that touches a bound view without a null check will throw.
   */
  @Override
  public void unbind(T target) {
    target.mPushNotificationsSwitch = null;
    target.mAvatarVisibilitySwitch = null;
    target.mDisableZoomTiltingSwitch = null;
    target.mLiteModeSwitch = null;
    target.mInvisibleModeText = null;
    target.mScrollView = null;
    target.mLokoSuggestedText = null;
    target.mDistanceUnitsText = null;
    target.mChatRadiusSeekbar = null;
    target.mVersionText = null;
    target.mToolbar = null;
  }
}
