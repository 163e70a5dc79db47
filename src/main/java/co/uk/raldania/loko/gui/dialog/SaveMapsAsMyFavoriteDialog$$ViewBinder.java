/*
 * ButterKnife view binder for SaveMapsAsMyFavoriteDialog. bind finds the recycler view by its
 * resource id in the given source and assigns it to the dialog's field, and unbind clears that
 * field.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SaveMapsAsMyFavoriteDialog$$ViewBinder<T extends co.uk.raldania.loko.gui.dialog.SaveMapsAsMyFavoriteDialog> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, citing the quoted field name, if the view is missing.
        view = finder.findRequiredView(source, 2131690104, "field 'mSaveMapAsMyFavouriteRecyclerView'");
        target.mSaveMapAsMyFavouriteRecyclerView = finder.castView(view, 2131690104, "field 'mSaveMapAsMyFavouriteRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mSaveMapAsMyFavouriteRecyclerView = null;
    }
}
