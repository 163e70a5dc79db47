/*
 * Forwards a debounced click on the centre-map button to the target's centerMapButtonClick(),
 * which passes it on only when a listener is set. this$0 holds the creating binder.
 */
package co.uk.raldania.loko.widget.map;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapUserInterfaceView$$ViewBinder$1 extends DebouncingOnClickListener {
  final MapUserInterfaceView$$ViewBinder this$0;
  final MapUserInterfaceView val$target;
  
  MapUserInterfaceView$$ViewBinder$1(MapUserInterfaceView$$ViewBinder binder, MapUserInterfaceView target)
  {
    this.this$0 = binder;
    this.val$target = target;
  }
  
  @Override
  public void doClick(View view)
  {
    this.val$target.centerMapButtonClick();
  }
}
