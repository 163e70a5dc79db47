/*
 * Binds mRadioGroup of a NavigationDrawerAdapter.FilterByTypeViewHolder to the view with id
 * side_navigation_radio_group, and sets it back to null on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NavigationDrawerAdapter$FilterByTypeViewHolder$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByTypeViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.side_navigation_radio_group, "field 'mRadioGroup'");
        // castView throws an exception naming mRadioGroup when the found view does not match the
        // field's declared type.
        target.mRadioGroup = finder.castView(view, R.id.side_navigation_radio_group, "field 'mRadioGroup'");
    }

    @Override
    public void unbind(T target) {
        target.mRadioGroup = null;
    }
}
