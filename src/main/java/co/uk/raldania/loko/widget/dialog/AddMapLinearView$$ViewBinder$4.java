/*
 * Forwards a debounced click to AddMapLinearView.onAddMapConfirmClick() on the stored target,
 * which validates the name; AddMapLinearView$$ViewBinder sets it on the confirm view.
 */
package co.uk.raldania.loko.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddMapLinearView$$ViewBinder$4 extends DebouncingOnClickListener {
  final AddMapLinearView$$ViewBinder this$0;
  final AddMapLinearView val$target;
  
  AddMapLinearView$$ViewBinder$4(AddMapLinearView$$ViewBinder binder, AddMapLinearView target)
  {
    this.this$0 = binder;
    this.val$target = target;
  }
  
  @Override
  public void doClick(View view)
  {
    this.val$target.onAddMapConfirmClick();
  }
}
