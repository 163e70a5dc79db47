/*
 * Forwards a debounced click to AddMapLinearView.onAddMapPlusIconClick() on the stored target;
 * AddMapLinearView$$ViewBinder sets it on the second of two views wired to that handler.
 */
package co.uk.raldania.loko.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddMapLinearView$$ViewBinder$2 extends DebouncingOnClickListener {
  final AddMapLinearView$$ViewBinder this$0;
  final AddMapLinearView val$target;
  
  AddMapLinearView$$ViewBinder$2(AddMapLinearView$$ViewBinder binder, AddMapLinearView target)
  {
    this.this$0 = binder;
    this.val$target = target;
  }
  
  @Override
  public void doClick(View view)
  {
    this.val$target.onAddMapPlusIconClick();
  }
}
