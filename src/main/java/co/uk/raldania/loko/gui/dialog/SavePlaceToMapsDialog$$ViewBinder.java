/*
 * Binds the two view fields of SavePlaceToMapsDialog to views found by id under the given source
 * root, and fails if either id is missing. Unbind sets both fields back to null, so the dialog no
 * longer holds those views.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class SavePlaceToMapsDialog$$ViewBinder<T extends co.uk.raldania.loko.gui.dialog.SavePlaceToMapsDialog>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maps_save_recycleView, "field 'mSaveToMapRecycleView'");
    target.mSaveToMapRecycleView = finder.castView(view, R.id.maps_save_recycleView, "field 'mSaveToMapRecycleView'");
    view = finder.findRequiredView(source, R.id.hint_layout_add_map, "field 'mAddMapWidget'");
    target.mAddMapWidget = finder.castView(view, R.id.hint_layout_add_map, "field 'mAddMapWidget'");
  }

  @Override
  public void unbind(T target) {
    target.mSaveToMapRecycleView = null;
    target.mAddMapWidget = null;
  }
}
