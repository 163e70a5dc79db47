/*
 * Binds ToSFragment's description text view to its field and wires four clickable views to the
 * accept, close, terms and privacy-policy handlers. Each handler goes through a
 * DebouncingOnClickListener, so a quick second tap is dropped. findRequiredView fails if any id is
 * missing from the layout.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ToSFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.login.ToSFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689988, "field 'mUiDesribText'");
        target.mUiDesribText = finder.castView(view, 2131689988, "field 'mUiDesribText'");
        // The four click bindings store no field. They only attach listeners that call the
        // fragment's package-access handlers.
        view = finder.findRequiredView(source, 2131689992, "method 'setAccept_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAccept_btn();
            }
        });
        view = finder.findRequiredView(source, 2131689993, "method 'setClose_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClose_btn();
            }
        });
        view = finder.findRequiredView(source, 2131689989, "method 'openTOS'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTOS();
            }
        });
        view = finder.findRequiredView(source, 2131689991, "method 'openPP'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPP();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // This is the only field bind assigns, so it is the only one cleared here.
        target.mUiDesribText = null;
    }
}
