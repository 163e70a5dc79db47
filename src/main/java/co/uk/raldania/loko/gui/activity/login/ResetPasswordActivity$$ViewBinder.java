/*
 * Binds the reset-password screen's views into ResetPasswordActivity's fields and wires its two
 * click handlers. bind looks up each required view in the source, casts it into the matching
 * field, and hooks the next and back buttons to resetPassword and back. unbind only clears the
 * stored fields, so it must follow bind for the same target.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its description string if the view is absent from the layout. The back
   * button is only given a listener and is never stored. DebouncingOnClickListener drops a repeat
   * click that lands right after another one.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'resetPassword'");
    target.mNextButton = finder.castView(view, R.id.next_button, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPassword();
      }
    });
    target.mResetPasswordHeader = finder.castView(finder.findRequiredView(source, R.id.reset_password, "field 'mResetPasswordHeader'"), R.id.reset_password, "field 'mResetPasswordHeader'");
    target.mEmailEdit = finder.castView(finder.findRequiredView(source, R.id.email_edit, "field 'mEmailEdit'"), R.id.email_edit, "field 'mEmailEdit'");
    target.mLayoutPhone = finder.castView(finder.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone'"), R.id.layout_phone, "field 'mLayoutPhone'");
    target.mEditPhone = finder.castView(finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'"), R.id.edit_phone, "field 'mEditPhone'");
    target.mSpinnerCountryCode = finder.castView(finder.findRequiredView(source, R.id.spinner_country_code, "field 'mSpinnerCountryCode'"), R.id.spinner_country_code, "field 'mSpinnerCountryCode'");
    view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the six bound view fields. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mNextButton = null;
    target.mResetPasswordHeader = null;
    target.mEmailEdit = null;
    target.mLayoutPhone = null;
    target.mEditPhone = null;
    target.mSpinnerCountryCode = null;
  }
}
