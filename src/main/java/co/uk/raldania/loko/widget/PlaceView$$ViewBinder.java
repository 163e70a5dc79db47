/*
 * Connects PlaceView's arrow, name, address, distance, icon, more-menu and divider fields to views
 * found in source, and nulls all ten on unbind. Each lookup fails with the quoted field
 * description when its view is absent. Every field except the divider is also cast to the field's
 * type, which fails on a mismatch.
 */
package co.uk.raldania.loko.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlaceView$$ViewBinder<T extends PlaceView>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.vArrows = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131690096, "field 'vArrows'"), 2131690096, "field 'vArrows'"));
    target.vArrow = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131690097, "field 'vArrow'"), 2131690097, "field 'vArrow'"));
    target.vPlaceName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689789, "field 'vPlaceName'"), 2131689789, "field 'vPlaceName'"));
    target.vPlaceAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689790, "field 'vPlaceAddress'"), 2131689790, "field 'vPlaceAddress'"));
    target.vPlaceDistance = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689840, "field 'vPlaceDistance'"), 2131689840, "field 'vPlaceDistance'"));
    target.vPlaceDistanceLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689841, "field 'vPlaceDistanceLabel'"), 2131689841, "field 'vPlaceDistanceLabel'"));
    target.vPlaceDistanceIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689839, "field 'vPlaceDistanceIcon'"), 2131689839, "field 'vPlaceDistanceIcon'"));
    target.vPlacePinIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689788, "field 'vPlacePinIcon'"), 2131689788, "field 'vPlacePinIcon'"));
    target.vPlaceMore = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131690095, "field 'vPlaceMore'"), 2131690095, "field 'vPlaceMore'"));
    // The divider field is a plain View, so no type cast is needed.
    target.vDivider = ((View)finder.findRequiredView(source, 2131689727, "field 'vDivider'"));
  }

  /**
   * After unbind every field is null, so any PlaceView method that touches a view would throw
   * until bind runs again.
   */
  public void unbind(T target)
  {
    target.vArrows = null;
    target.vArrow = null;
    target.vPlaceName = null;
    target.vPlaceAddress = null;
    target.vPlaceDistance = null;
    target.vPlaceDistanceLabel = null;
    target.vPlaceDistanceIcon = null;
    target.vPlacePinIcon = null;
    target.vPlaceMore = null;
    target.vDivider = null;
  }
}
