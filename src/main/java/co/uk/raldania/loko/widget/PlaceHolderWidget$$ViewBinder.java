/*
 * Connects PlaceHolderWidget's image and text fields to views found in source, failing with the
 * quoted field name if either is missing or has the wrong type, and nulls both fields on unbind.
 */
package co.uk.raldania.loko.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlaceHolderWidget$$ViewBinder<T extends PlaceHolderWidget>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mPlaceHolderImageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131690242, "field 'mPlaceHolderImageView'"), 2131690242, "field 'mPlaceHolderImageView'"));
    target.mPlaceHolderText = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690243, "field 'mPlaceHolderText'"), 2131690243, "field 'mPlaceHolderText'"));
  }

  public void unbind(T target)
  {
    target.mPlaceHolderImageView = null;
    target.mPlaceHolderText = null;
  }
}
