/*
 * Wires a ProfileSetUpFragment to its inflated layout. bind looks up each required view by id in
 * the source, casts it and stores it in the target's fields, and attaches click listeners that
 * call the target's handler methods. unbind clears those fields afterwards. The string passed with
 * each lookup names the field or method that needs the view.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class ProfileSetUpFragment$$ViewBinder<T extends ProfileSetUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The profile picture view is both stored in a field and made clickable, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.ivProfilePicture, "field 'mProfileImage' and method 'profilePicture'");
    target.mProfileImage = finder.castView(view, R.id.ivProfilePicture, "field 'mProfileImage'");
    // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a double tap
    // calls profilePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.profilePicture();
      }
    });
    target.mUsernameEditText = finder.castView(finder.findRequiredView(source, R.id.etUsername, "field 'mUsernameEditText'"), R.id.etUsername, "field 'mUsernameEditText'");
    target.mDisplayNameEditText = finder.castView(finder.findRequiredView(source, R.id.etDisplayName, "field 'mDisplayNameEditText'"), R.id.etDisplayName, "field 'mDisplayNameEditText'");
    view = finder.findRequiredView(source, R.id.rbBoy, "field 'mBoyRadioButton' and method 'setBoy'");
    target.mBoyRadioButton = finder.castView(view, R.id.rbBoy, "field 'mBoyRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBoy();
      }
    });
    view = finder.findRequiredView(source, R.id.rbGirl, "field 'mGirlRadioButton' and method 'setGirl'");
    target.mGirlRadioButton = finder.castView(view, R.id.rbGirl, "field 'mGirlRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setGirl();
      }
    });
    // The Next button has no field on the target, only a click handler, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Nulls each view field that bind set. It runs through ButterKnife.unbind from the fragment's
   * onDestroyView, so the fragment holds no views from a destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mUsernameEditText = null;
    target.mDisplayNameEditText = null;
    target.mBoyRadioButton = null;
    target.mGirlRadioButton = null;
  }
}
