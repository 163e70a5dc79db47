/*
 * Connects DeleteAccountDialog's password label and password field to the layout. bind finds each
 * required view by id in the source and casts it to the field's type. unbind sets both fields back
 * to null.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class DeleteAccountDialog$$ViewBinder<T extends DeleteAccountDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_account_dialog_text_view_password, "field 'mTextViewPassword'");
    target.mTextViewPassword = finder.castView(view, R.id.delete_account_dialog_text_view_password, "field 'mTextViewPassword'");
    view = finder.findRequiredView(source, R.id.delete_account_dialog_edit_text_password, "field 'mEditTextPassword'");
    // Both views are required, so a layout lacking either id makes bind fail with the given field
    // description.
    target.mEditTextPassword = finder.castView(view, R.id.delete_account_dialog_edit_text_password, "field 'mEditTextPassword'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, prepareViewForTypeAccount and the password read need a fresh bind.
    target.mTextViewPassword = null;
    target.mEditTextPassword = null;
  }
}
