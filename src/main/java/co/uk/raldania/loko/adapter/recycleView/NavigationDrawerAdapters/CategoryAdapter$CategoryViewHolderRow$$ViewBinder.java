/*
 * Fills a CategoryViewHolderRow's filterIcon and filterName from the views with ids category_icon
 * and category_name in the given source, and nulls both again on unbind. Because findRequiredView
 * is used, binding fails if either view is absent.
 */
package co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import co.uk.raldania.loko.R;

public class CategoryAdapter$CategoryViewHolderRow$$ViewBinder<T extends CategoryAdapter.CategoryViewHolderRow> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.filterIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.category_icon, "field 'filterIcon'"), R.id.category_icon, "field 'filterIcon'");
        target.filterName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.category_name, "field 'filterName'"), R.id.category_name, "field 'filterName'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the row's references to its views after unbinding.
        target.filterIcon = null;
        target.filterName = null;
    }
}
