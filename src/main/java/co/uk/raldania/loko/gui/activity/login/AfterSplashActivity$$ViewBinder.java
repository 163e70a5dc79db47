/*
 * Looks up the sign-up and login buttons in the activity's layout by id and stores them in the
 * activity's fields, then clears those fields again on unbind.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class AfterSplashActivity$$ViewBinder<T extends AfterSplashActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.mSignUpBtn = finder.castView((View) finder.findRequiredView(source, R.id.btnSignUp, "field 'mSignUpBtn'"), R.id.btnSignUp, "field 'mSignUpBtn'");
        target.mLoginBtn = finder.castView((View) finder.findRequiredView(source, R.id.btnLogin, "field 'mLoginBtn'"), R.id.btnLogin, "field 'mLoginBtn'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be freed along with the layout.
        target.mSignUpBtn = null;
        target.mLoginBtn = null;
    }
}
