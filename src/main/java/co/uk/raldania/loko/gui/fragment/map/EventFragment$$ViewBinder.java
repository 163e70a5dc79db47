/*
 * Binds the four views of the event layout to fields of an EventFragment and clears them again.
 * Each lookup asks the Finder for a required view by id, then casts it to the field's type,
 * passing the field name for the error text.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class EventFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.map.EventFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_layout, "field 'mEventLayout'");
        target.mEventLayout = finder.castView(view, R.id.event_layout, "field 'mEventLayout'");
        view = finder.findRequiredView(source, R.id.upper_tab_main, "field 'mUpperTabs'");
        target.mUpperTabs = finder.castView(view, R.id.upper_tab_main, "field 'mUpperTabs'");
        view = finder.findRequiredView(source, R.id.lower_tab_main, "field 'mLowerTabs'");
        target.mLowerTabs = finder.castView(view, R.id.lower_tab_main, "field 'mLowerTabs'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    /**
     * Sets the same four fields to null so the fragment keeps no view references once unbound.
     */
    @Override public void unbind(T target) {
        target.mEventLayout = null;
        target.mUpperTabs = null;
        target.mLowerTabs = null;
        target.mToolbar = null;
    }
}
