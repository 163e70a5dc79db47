/*
 * Connects RegisterBusinessFragment's annotated view fields and its two click handlers to the
 * views of the inflated layout. bind looks up each id in source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. It then attaches
 * debounced click listeners that call goToCompanyDetails and registerBusiness. unbind nulls the
 * nine fields again, and the fragment calls ButterKnife.unbind in onDestroyView, so the fields
 * hold views from onCreateView until then.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class RegisterBusinessFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.login.RegisterBusinessFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field or method in that failure, so a layout lacking any of these ids stops binding
        // rather than leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.register_business_account_layout, "field 'mAccountLayout'");
        // castView checks the found view against the field's type, LinearLayout here; a layout
        // that uses another view class for this id fails at bind time instead of at first use.
        target.mAccountLayout = finder.castView(view, R.id.register_business_account_layout, "field 'mAccountLayout'");
        view = finder.findRequiredView(source, R.id.register_business_company_layout, "field 'mCompanyLayout'");
        target.mCompanyLayout = finder.castView(view, R.id.register_business_company_layout, "field 'mCompanyLayout'");
        view = finder.findRequiredView(source, R.id.register_business_email, "field 'mEmailEdit'");
        // The edit fields must be EditTextCancelingError views in the layout, since castView
        // targets the field's declared type.
        target.mEmailEdit = finder.castView(view, R.id.register_business_email, "field 'mEmailEdit'");
        view = finder.findRequiredView(source, R.id.register_business_password, "field 'mPasswordEdit'");
        target.mPasswordEdit = finder.castView(view, R.id.register_business_password, "field 'mPasswordEdit'");
        view = finder.findRequiredView(source, R.id.register_business_company_name, "field 'mCompanyNameEdit'");
        target.mCompanyNameEdit = finder.castView(view, R.id.register_business_company_name, "field 'mCompanyNameEdit'");
        view = finder.findRequiredView(source, R.id.register_business_website, "field 'mWebsiteEdit'");
        target.mWebsiteEdit = finder.castView(view, R.id.register_business_website, "field 'mWebsiteEdit'");
        view = finder.findRequiredView(source, R.id.register_business_address, "field 'mAddressEdit'");
        target.mAddressEdit = finder.castView(view, R.id.register_business_address, "field 'mAddressEdit'");
        view = finder.findRequiredView(source, R.id.register_business_contact_name, "field 'mContactNameEdit'");
        target.mContactNameEdit = finder.castView(view, R.id.register_business_contact_name, "field 'mContactNameEdit'");
        view = finder.findRequiredView(source, R.id.register_business_phone, "field 'mPhoneEdit'");
        target.mPhoneEdit = finder.castView(view, R.id.register_business_phone, "field 'mPhoneEdit'");
        view = finder.findRequiredView(source, R.id.register_business_next_button, "method 'goToCompanyDetails'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has run
        // again, so a fast double tap calls goToCompanyDetails only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCompanyDetails();
            }
        });
        view = finder.findRequiredView(source, R.id.register_business_button, "method 'registerBusiness'");
        // Same debounce for the register button, so one tap sends at most one registerBusiness
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerBusiness();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mAccountLayout = null;
        target.mCompanyLayout = null;
        target.mEmailEdit = null;
        target.mPasswordEdit = null;
        target.mCompanyNameEdit = null;
        target.mWebsiteEdit = null;
        target.mAddressEdit = null;
        target.mContactNameEdit = null;
        target.mPhoneEdit = null;
    }
}
