/*
 * Connects a MapUserInterfaceView to its inflated buttons. bind() looks up each required view by
 * id, casts it to FloatingActionButton and stores it in the target, and unbind() sets the four
 * fields back to null. For the centre, new-pin and overview buttons, a single lookup supplies both
 * the field and the view that receives the click listener calling the matching target method.
 */
package co.uk.raldania.loko.widget.map;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.widget.FloatingActionButton;

public class MapUserInterfaceView$$ViewBinder<T extends MapUserInterfaceView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, 2131690224, "field 'mCenterMapButton' and method 'centerMapButtonClick'");
    target.mCenterMapButton = ((FloatingActionButton)finder.castView(view, 2131690224, "field 'mCenterMapButton'"));
    view.setOnClickListener(new MapUserInterfaceView$$ViewBinder$1(this, target));
    view = (View)finder.findRequiredView(source, 2131690228, "field 'mNewPinButton' and method 'newPinButtonClick'");
    target.mNewPinButton = ((FloatingActionButton)finder.castView(view, 2131690228, "field 'mNewPinButton'"));
    view.setOnClickListener(new MapUserInterfaceView$$ViewBinder$2(this, target));
    view = (View)finder.findRequiredView(source, 2131690225, "field 'mOverviewButton' and method 'overviewButtonClick'");
    target.mOverviewButton = ((FloatingActionButton)finder.castView(view, 2131690225, "field 'mOverviewButton'"));
    view.setOnClickListener(new MapUserInterfaceView$$ViewBinder$3(this, target));
    // The filters button is only stored; no click listener is attached to it here.
    target.mFiltersButton = ((FloatingActionButton)finder.castView((View)finder.findRequiredView(source, 2131690227, "field 'mFiltersButton'"), 2131690227, "field 'mFiltersButton'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mCenterMapButton = null;
    target.mNewPinButton = null;
    target.mOverviewButton = null;
    target.mFiltersButton = null;
  }
}
