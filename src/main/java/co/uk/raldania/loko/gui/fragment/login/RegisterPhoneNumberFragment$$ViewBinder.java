/*
 * Binds a RegisterPhoneNumberFragment's views to its fields and wires three clickable views to its
 * register, resend and verify handlers. unbind later clears the view fields again. bind must run
 * before the fragment uses any bound field. findRequiredView fails when a view id is absent from
 * the source. The quoted description is only used to name the field or method in that failure.
 * Each click goes through a DebouncingOnClickListener, which drops a repeat tap that arrives right
 * after an accepted one.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterPhoneNumberFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.login.RegisterPhoneNumberFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // A single scratch variable is reused for each lookup. Each value is read once, then cast
        // into a field or given a listener.
        View view;
        view = finder.findRequiredView(source, 2131689972, "field 'mRegisterPhoneLayout'");
        // castView checks the found view against the field's declared type, so a layout widget of
        // the wrong class fails here instead of later.
        target.mRegisterPhoneLayout = finder.castView(view, 2131689972, "field 'mRegisterPhoneLayout'");
        view = finder.findRequiredView(source, 2131689973, "field 'mRegisterVerificationPhone'");
        target.mRegisterVerificationPhone = finder.castView(view, 2131689973, "field 'mRegisterVerificationPhone'");
        view = finder.findRequiredView(source, 2131689771, "field 'mSpinnerCountryCode'");
        target.mSpinnerCountryCode = finder.castView(view, 2131689771, "field 'mSpinnerCountryCode'");
        view = finder.findRequiredView(source, 2131689769, "field 'mEditPhone'");
        target.mEditPhone = finder.castView(view, 2131689769, "field 'mEditPhone'");
        view = finder.findRequiredView(source, 2131689634, "field 'mPasswordEdit'");
        target.mPasswordEdit = finder.castView(view, 2131689634, "field 'mPasswordEdit'");
        view = finder.findRequiredView(source, 2131689936, "field 'mPhoneTextView'");
        target.mPhoneTextView = finder.castView(view, 2131689936, "field 'mPhoneTextView'");
        view = finder.findRequiredView(source, 2131689938, "field 'mVerificationCode'");
        target.mVerificationCode = finder.castView(view, 2131689938, "field 'mVerificationCode'");
        // The click bindings keep no field reference. The target's handler is called from the
        // listener, so the handler needs package access rather than private.
        view = finder.findRequiredView(source, 2131690099, "method 'registerViaPhoneNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerViaPhoneNumber();
            }
        });
        view = finder.findRequiredView(source, 2131689937, "method 'resendSMS'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendSMS();
            }
        });
        view = finder.findRequiredView(source, 2131690100, "method 'verifyAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyAccount();
            }
        });
    }

    /**
     * Only the seven field references are set to null. The listeners set in bind stay on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mRegisterPhoneLayout = null;
        target.mRegisterVerificationPhone = null;
        target.mSpinnerCountryCode = null;
        target.mEditPhone = null;
        target.mPasswordEdit = null;
        target.mPhoneTextView = null;
        target.mVerificationCode = null;
    }
}
