/*
 * Fills the three view fields of a PlacePreviewFragment from a layout by integer view ids, casting
 * each one to its declared widget type, and clears them again on unbind.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.uk.raldania.loko.widget.LokoToolbar;
import co.uk.raldania.loko.widget.PlaceView;

/**
 * A class calling findViewById() on resource IDs and storing the results in typed fields.
 */
public class PlacePreviewFragment$$ViewBinder<T extends PlacePreviewFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView makes each view mandatory, so binding fails if the layout lacks any of
        // the three ids.
        target.vPlaceView = (PlaceView) finder.castView((View) finder.findRequiredView(source, 2131689815, "field 'vPlaceView'"), 2131689815, "field 'vPlaceView'");
        target.mToolbar = (LokoToolbar) finder.castView((View) finder.findRequiredView(source, 2131689650, "field 'mToolbar'"), 2131689650, "field 'mToolbar'");
        target.vEventsListView = (ListView) finder.castView((View) finder.findRequiredView(source, 2131690094, "field 'vEventsListView'"), 2131690094, "field 'vEventsListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the fragment's references to views of a layout that is being
        // torn down.
        target.vPlaceView = null;
        target.mToolbar = null;
        target.vEventsListView = null;
    }
}
