/*
 * Attaches a click handler to the confirmation screen's next button that calls the activity's next
 * method. The debouncing listener ignores repeat taps arriving in quick succession.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class PasswordChangedActivity$$ViewBinder<T extends PasswordChangedActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_PasswordChanged_Next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    /**
     * Nothing to clear, since no view is stored in the activity.
     */
    @Override
    public void unbind(T target) {
    }
}
