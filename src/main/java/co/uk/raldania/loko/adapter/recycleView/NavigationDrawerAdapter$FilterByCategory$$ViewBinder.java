/*
 * Binds mCategoryLayout of a NavigationDrawerAdapter.FilterByCategory to the view with id
 * side_navigation_list_view, and clears it on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NavigationDrawerAdapter$FilterByCategory$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByCategory> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // A layout without side_navigation_list_view makes bind throw an exception that names
        // mCategoryLayout.
        view = finder.findRequiredView(source, R.id.side_navigation_list_view, "field 'mCategoryLayout'");
        target.mCategoryLayout = finder.castView(view, R.id.side_navigation_list_view, "field 'mCategoryLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mCategoryLayout = null;
    }
}
