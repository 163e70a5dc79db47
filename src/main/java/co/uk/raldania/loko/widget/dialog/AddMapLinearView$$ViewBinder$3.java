/*
 * Forwards a debounced click to AddMapLinearView.onAddMapCancelClick() on the stored target,
 * closing the name form; AddMapLinearView$$ViewBinder sets it on the cancel view.
 */
package co.uk.raldania.loko.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddMapLinearView$$ViewBinder$3 extends DebouncingOnClickListener {
  final AddMapLinearView$$ViewBinder this$0;
  final AddMapLinearView val$target;
  
  AddMapLinearView$$ViewBinder$3(AddMapLinearView$$ViewBinder binder, AddMapLinearView target)
  {
    this.this$0 = binder;
    this.val$target = target;
  }
  
  @Override
  public void doClick(View view)
  {
    this.val$target.onAddMapCancelClick();
  }
}
