/*
 * Connects CreatePlaceFromAddressDialog's two view fields to the layout. bind finds each required
 * view by id in the source and casts it to the field's type. unbind sets both fields back to null.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class CreatePlaceFromAddressDialog$$ViewBinder<T extends CreatePlaceFromAddressDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.place_name_dialog_edit_text, "field 'mPlaceNameEditText'");
    target.mPlaceNameEditText = finder.castView(view, R.id.place_name_dialog_edit_text, "field 'mPlaceNameEditText'");
    view = finder.findRequiredView(source, R.id.place_name_dialog_category_grid_view, "field 'mCategoryGridView'");
    target.mCategoryGridView = finder.castView(view, R.id.place_name_dialog_category_grid_view, "field 'mCategoryGridView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any dialog method that reads these fields needs a fresh bind first.
    target.mPlaceNameEditText = null;
    target.mCategoryGridView = null;
  }
}
