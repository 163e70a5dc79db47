/*
 * Fills a PlacesViewHolderRow's placesImageView, mapName and mapPlacesCount from views found by id
 * in the given source, and nulls all three on unbind. Because findRequiredView is used, binding
 * fails if any of those views is missing.
 */
package co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import co.uk.raldania.loko.R;

public class PlacesFilterAdapter$PlacesViewHolderRow$$ViewBinder<T extends PlacesFilterAdapter.PlacesViewHolderRow> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.placesImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.places_image_view, "field 'placesImageView'"), R.id.places_image_view, "field 'placesImageView'");
        // mapName is looked up under R.id.places_count, while the next line looks up
        // mapPlacesCount under R.id.places_text_view.
        target.mapName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.places_count, "field 'mapName'"), R.id.places_count, "field 'mapName'");
        target.mapPlacesCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.places_text_view, "field 'mapPlacesCount'"), R.id.places_text_view, "field 'mapPlacesCount'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the row's references to its views.
        target.placesImageView = null;
        target.mapName = null;
        target.mapPlacesCount = null;
    }
}
