/*
 * Connects an AddMapLinearView to its inflated children. bind() looks up each required view by id
 * in source, casts it and stores it in the target's field, then attaches four click listeners that
 * call back into the target. unbind() clears the four fields. The lookup and cast calls fail when
 * a view is missing or has the wrong type, so bind must run only after the layout holding these
 * ids has been inflated into source.
 */
package co.uk.raldania.loko.widget.dialog;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.uk.raldania.loko.widget.EditTextCancelingError;

public class AddMapLinearView$$ViewBinder<T extends AddMapLinearView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mAddToMapLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689690, "field 'mAddToMapLayout'"), 2131689690, "field 'mAddToMapLayout'"));
    target.mAddToMapEditTextLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689693, "field 'mAddToMapEditTextLayout'"), 2131689693, "field 'mAddToMapEditTextLayout'"));
    target.mPrivacyCheckBox = ((AppCompatCheckBox)finder.castView((View)finder.findRequiredView(source, 2131689696, "field 'mPrivacyCheckBox'"), 2131689696, "field 'mPrivacyCheckBox'"));
    target.mAddMapName = ((EditTextCancelingError)finder.castView((View)finder.findRequiredView(source, 2131689697, "field 'mAddMapName'"), 2131689697, "field 'mAddMapName'"));
    ((View)finder.findRequiredView(source, 2131689691, "method 'onAddMapPlusIconClick'")).setOnClickListener(new AddMapLinearView$$ViewBinder$1(this, target));
    ((View)finder.findRequiredView(source, 2131689692, "method 'onAddMapPlusIconClick'")).setOnClickListener(new AddMapLinearView$$ViewBinder$2(this, target));
    ((View)finder.findRequiredView(source, 2131689699, "method 'onAddMapCancelClick'")).setOnClickListener(new AddMapLinearView$$ViewBinder$3(this, target));
    ((View)finder.findRequiredView(source, 2131689698, "method 'onAddMapConfirmClick'")).setOnClickListener(new AddMapLinearView$$ViewBinder$4(this, target));
  }
  
  @Override
  public void unbind(T target)
  {
    // Only the fields are cleared; the listeners set in bind stay on their views and still
    // reference the target.
    target.mAddToMapLayout = null;
    target.mAddToMapEditTextLayout = null;
    target.mPrivacyCheckBox = null;
    target.mAddMapName = null;
  }
}
