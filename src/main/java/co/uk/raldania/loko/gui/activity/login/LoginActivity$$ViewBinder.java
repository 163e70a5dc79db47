/*
 * Connects the login screen's layout views to the fields and click handlers of a LoginActivity.
 * bind looks up each view in source by numeric id through the ButterKnife Finder and casts it into
 * the matching field of target. It also wires six ids to debounced click listeners that call
 * handler methods on target, and two of those six also fill a field. unbind nulls the twelve view
 * fields again but leaves the listeners on the views. bind has to run after the layout is set,
 * since every lookup is required.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends co.uk.raldania.loko.gui.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes the
   * bind fail with an error quoting the description string, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689827, "field 'mFacebookButton'");
    // castView casts to the declared field type, which is LoginButton here; a view of another
    // class also fails with the same description text.
    target.mFacebookButton = finder.castView(view, 2131689827, "field 'mFacebookButton'");
    view = finder.findRequiredView(source, 2131689654, "field 'mSubtitleText'");
    target.mSubtitleText = finder.castView(view, 2131689654, "field 'mSubtitleText'");
    // This view is both stored in a field and made clickable, which is why its description names a
    // field and a method.
    view = finder.findRequiredView(source, 2131689828, "field 'mLoginViaPhoneNumber' and method 'managePhoneLabelAction'");
    target.mLoginViaPhoneNumber = finder.castView(view, 2131689828, "field 'mLoginViaPhoneNumber'");
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // after the first click has run. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.managePhoneLabelAction();
      }
    });
    view = finder.findRequiredView(source, 2131689826, "field 'mFacebookLoginContainer'");
    target.mFacebookLoginContainer = finder.castView(view, 2131689826, "field 'mFacebookLoginContainer'");
    view = finder.findRequiredView(source, 2131689749, "field 'mBusinessAccountLoginContainer'");
    target.mBusinessAccountLoginContainer = finder.castView(view, 2131689749, "field 'mBusinessAccountLoginContainer'");
    view = finder.findRequiredView(source, 2131690080, "field 'mPhoneLoginContainer'");
    target.mPhoneLoginContainer = finder.castView(view, 2131690080, "field 'mPhoneLoginContainer'");
    view = finder.findRequiredView(source, 2131689829, "field 'mBusinessAccountLabel' and method 'manageBusinessAccountLabelAction'");
    target.mBusinessAccountLabel = finder.castView(view, 2131689829, "field 'mBusinessAccountLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.manageBusinessAccountLabelAction();
      }
    });
    view = finder.findRequiredView(source, 2131689771, "field 'mSpinnerCountryCode'");
    target.mSpinnerCountryCode = finder.castView(view, 2131689771, "field 'mSpinnerCountryCode'");
    view = finder.findRequiredView(source, 2131689633, "field 'mEmailEdit'");
    target.mEmailEdit = finder.castView(view, 2131689633, "field 'mEmailEdit'");
    view = finder.findRequiredView(source, 2131689769, "field 'mEditPhoneNumber'");
    target.mEditPhoneNumber = finder.castView(view, 2131689769, "field 'mEditPhoneNumber'");
    view = finder.findRequiredView(source, 2131689634, "field 'mEditPasswordBusiness'");
    target.mEditPasswordBusiness = finder.castView(view, 2131689634, "field 'mEditPasswordBusiness'");
    view = finder.findRequiredView(source, 2131690081, "field 'mEditPasswordPhone'");
    target.mEditPasswordPhone = finder.castView(view, 2131690081, "field 'mEditPasswordPhone'");
    // The login and forgot-password views from here on only get listeners and are kept in no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131689751, "method 'loginBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginBusiness();
      }
    });
    view = finder.findRequiredView(source, 2131690083, "method 'loginPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginPhone();
      }
    });
    view = finder.findRequiredView(source, 2131689750, "method 'forgotPasswordBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgotPasswordBusiness();
      }
    });
    view = finder.findRequiredView(source, 2131690082, "method 'forgotPasswordPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgotPasswordPhone();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.mFacebookButton = null;
    target.mSubtitleText = null;
    target.mLoginViaPhoneNumber = null;
    target.mFacebookLoginContainer = null;
    target.mBusinessAccountLoginContainer = null;
    target.mPhoneLoginContainer = null;
    target.mBusinessAccountLabel = null;
    target.mSpinnerCountryCode = null;
    target.mEmailEdit = null;
    target.mEditPhoneNumber = null;
    target.mEditPasswordBusiness = null;
    target.mEditPasswordPhone = null;
  }
}
