/*
 * Binds filterHeader and mShareMapIcon of a NavigationDrawerAdapter.Header to the title and icon
 * ids of the side navigation item, and clears both on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NavigationDrawerAdapter$Header$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.Header> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // The MainHeader binder also fills a field called filterHeader, but from
        // filter_header_name. The same field name maps to different ids in the two holders.
        view = finder.findRequiredView(source, R.id.side_navigation_list_item_title, "field 'filterHeader'");
        target.filterHeader = finder.castView(view, R.id.side_navigation_list_item_title, "field 'filterHeader'");
        view = finder.findRequiredView(source, R.id.side_navigation_list_item_icon, "field 'mShareMapIcon'");
        target.mShareMapIcon = finder.castView(view, R.id.side_navigation_list_item_icon, "field 'mShareMapIcon'");
    }

    @Override
    public void unbind(T target) {
        target.filterHeader = null;
        target.mShareMapIcon = null;
    }
}
