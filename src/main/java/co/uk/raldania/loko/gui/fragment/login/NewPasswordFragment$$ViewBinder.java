/*
 * Binds the password-reset fragment's view fields and click handlers to its inflated layout
 * through ButterKnife's Finder. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on the target. The confirm, resend-SMS and cancel views get click
 * listeners that call back into the fragment. unbind then clears the view fields so the fragment
 * stops holding views after teardown.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.widget.EditTextCancelingError;

public class NewPasswordFragment$$ViewBinder<T extends NewPasswordFragment> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // The quoted description is only used in the error ButterKnife raises when the id is
        // missing from the layout or the view has another type.
        target.mPasswordPhoneLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.password_phone_layout, "field 'mPasswordPhoneLayout'"), R.id.password_phone_layout, "field 'mPasswordPhoneLayout'");
        // The confirm view is looked up once and used twice, as the mConfirmButton field and as
        // the click source for resetPassword, so its description names both.
        View view = (View) finder.findRequiredView(source, R.id.confirm_button, "field 'mConfirmButton' and method 'resetPassword'");
        target.mConfirmButton = (TextView) finder.castView(view, R.id.confirm_button, "field 'mConfirmButton'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a fast double tap runs resetPassword once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.resetPassword();
            }
        });
        target.mNewPasswordText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_password_text, "field 'mNewPasswordText'"), R.id.new_password_text, "field 'mNewPasswordText'");
        target.mEnterPasswordText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.enter_password_text, "field 'mEnterPasswordText'"), R.id.enter_password_text, "field 'mEnterPasswordText'");
        target.mTextPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'"), R.id.text_phone, "field 'mTextPhone'");
        target.mPasswordEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password_edit, "field 'mPasswordEdit'"), R.id.password_edit, "field 'mPasswordEdit'");
        target.mConfirmPasswordEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password_edit_confirm, "field 'mConfirmPasswordEdit'"), R.id.password_edit_confirm, "field 'mConfirmPasswordEdit'");
        target.mVerificationCode = (EditTextCancelingError) finder.castView((View) finder.findRequiredView(source, R.id.verification_code_edit, "field 'mVerificationCode'"), R.id.verification_code_edit, "field 'mVerificationCode'");
        ((View) finder.findRequiredView(source, R.id.text_resend_sms, "method 'resendSMS'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The resend and cancel views are bound only to methods, with no field, so unbind
                // has nothing to clear for them.
                target.resendSMS();
            }
        });
        ((View) finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eight fields are nulled; the click listeners stay attached to the views, which
        // still point at the target.
        target.mPasswordPhoneLayout = null;
        target.mConfirmButton = null;
        target.mNewPasswordText = null;
        target.mEnterPasswordText = null;
        target.mTextPhone = null;
        target.mPasswordEdit = null;
        target.mConfirmPasswordEdit = null;
        target.mVerificationCode = null;
    }
}
