/*
 * Binds the edit-map layout's name field and privacy radio group into an EditMapDialog's
 * package-visible fields by resource id, passing the field name for the error raised when a
 * required view is missing; unbind sets both fields back to null.
 */
package co.uk.raldania.loko.gui.dialog;

import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class EditMapDialog$$ViewBinder<T extends EditMapDialog> implements ViewBinder<T> {
	@Override
	public void bind(Finder finder, T target, Object source) {
		target.mEditMapName = (EditText) finder.castView(finder.findRequiredView(source, R.id.loko_dialog_edit_map_name_edittext,
				"field 'mEditMapName'"), R.id.loko_dialog_edit_map_name_edittext, "field 'mEditMapName'");
		target.mRadioGroup = (RadioGroup) finder.castView(finder.findRequiredView(source, R.id.loko_dialog_edit_map_radiogroup,
				"field 'mRadioGroup'"), R.id.loko_dialog_edit_map_radiogroup, "field 'mRadioGroup'");
	}

	@Override
	public void unbind(T target) {
		target.mEditMapName = null;
		target.mRadioGroup = null;
	}
}
