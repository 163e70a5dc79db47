/*
 * Binds the create-event fragment's views by resource id from the given source into its six view
 * fields, cast to each field's type. unbind then clears the same six fields.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.view.View;

import butterknife.ButterKnife;

public class EventCreateFragmentApi18$$ViewBinder<T extends EventCreateFragmentApi18> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the id is absent from the source, and the string
   * names the field in that failure. castView converts the found View to the target field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689896, "field 'mIconLabelView'");
    target.mIconLabelView = finder.castView(view, 2131689896, "field 'mIconLabelView'");
    view = finder.findRequiredView(source, 2131689897, "field 'mIconPlaceView'");
    target.mIconPlaceView = finder.castView(view, 2131689897, "field 'mIconPlaceView'");
    view = finder.findRequiredView(source, 2131689898, "field 'mDescriptionView'");
    target.mDescriptionView = finder.castView(view, 2131689898, "field 'mDescriptionView'");
    view = finder.findRequiredView(source, 2131689899, "field 'mIconAttributesBar'");
    target.mIconAttributesBar = finder.castView(view, 2131689899, "field 'mIconAttributesBar'");
    view = finder.findRequiredView(source, 2131689895, "field 'mImagePhoto'");
    target.mImagePhoto = finder.castView(view, 2131689895, "field 'mImagePhoto'");
    view = finder.findRequiredView(source, 2131689900, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, 2131689900, "field 'mBottomBar'");
  }

  /**
   * Nulls every field set in bind so the fragment no longer holds references to views from the
   * discarded layout.
   */
  @Override public void unbind(T target) {
    target.mIconLabelView = null;
    target.mIconPlaceView = null;
    target.mDescriptionView = null;
    target.mIconAttributesBar = null;
    target.mImagePhoto = null;
    target.mBottomBar = null;
  }
}
