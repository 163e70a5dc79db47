/*
 * Binds the views of an EventInfoTab and releases them. bind looks up each required view in the
 * source by the id given, casts it to the target field's type and stores it on the target. unbind
 * sets the same fields back to null, so the two methods must be kept in step whenever a bound
 * field is added or removed.
 */
package co.uk.raldania.loko.widget.tabs;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binder for any EventInfoTab subtype; it touches only the tab's package-visible view fields.
 */
public class EventInfoTab$$ViewBinder<T extends EventInfoTab> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if a view is absent, and the quoted field description
    // appears in that failure, so layout mismatches show up when the tab is built rather than
    // later as a null field.
    view = finder.findRequiredView(source, 2131689896, "field 'mIconLabelView'");
    target.mIconLabelView = finder.castView(view, 2131689896, "field 'mIconLabelView'");
    view = finder.findRequiredView(source, 2131690158, "field 'mIconDetailsView'");
    target.mIconDetailsView = finder.castView(view, 2131690158, "field 'mIconDetailsView'");
    view = finder.findRequiredView(source, 2131689897, "field 'mIconPlaceView'");
    target.mIconPlaceView = finder.castView(view, 2131689897, "field 'mIconPlaceView'");
    view = finder.findRequiredView(source, 2131690157, "field 'mIconAttributesBarEditing'");
    target.mIconAttributesBarEditing = finder.castView(view, 2131690157, "field 'mIconAttributesBarEditing'");
    view = finder.findRequiredView(source, 2131689898, "field 'mIconDescriptionBar'");
    target.mIconDescriptionBar = finder.castView(view, 2131689898, "field 'mIconDescriptionBar'");
    view = finder.findRequiredView(source, 2131690160, "field 'mIconAttributesBar'");
    target.mIconAttributesBar = finder.castView(view, 2131690160, "field 'mIconAttributesBar'");
    view = finder.findRequiredView(source, 2131689649, "field 'mPhotosPager'");
    target.mPhotosPager = finder.castView(view, 2131689649, "field 'mPhotosPager'");
    view = finder.findRequiredView(source, 2131690161, "field 'mTagsScroll'");
    target.mTagsScroll = finder.castView(view, 2131690161, "field 'mTagsScroll'");
    view = finder.findRequiredView(source, 2131689902, "field 'mFastActionsView'");
    target.mFastActionsView = finder.castView(view, 2131689902, "field 'mFastActionsView'");
    view = finder.findRequiredView(source, 2131689833, "field 'mPhotosLayout'");
    target.mPhotosLayout = finder.castView(view, 2131689833, "field 'mPhotosLayout'");
    view = finder.findRequiredView(source, 2131689895, "field 'mImagePhoto'");
    target.mImagePhoto = finder.castView(view, 2131689895, "field 'mImagePhoto'");
    view = finder.findRequiredView(source, 2131689900, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, 2131689900, "field 'mBottomBar'");
    view = finder.findRequiredView(source, 2131690159, "field 'mMoreLessDetails'");
    target.mMoreLessDetails = finder.castView(view, 2131690159, "field 'mMoreLessDetails'");
    // mBackgroundShape is declared as a plain View, so the found view is assigned directly with no
    // cast step.
    view = finder.findRequiredView(source, 2131689901, "field 'mBackgroundShape'");
    target.mBackgroundShape = view;
  }

  /**
   * Clears every field that bind set, fourteen in all, so the tab holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mIconLabelView = null;
    target.mIconDetailsView = null;
    target.mIconPlaceView = null;
    target.mIconAttributesBarEditing = null;
    target.mIconDescriptionBar = null;
    target.mIconAttributesBar = null;
    target.mPhotosPager = null;
    target.mTagsScroll = null;
    target.mFastActionsView = null;
    target.mPhotosLayout = null;
    target.mImagePhoto = null;
    target.mBottomBar = null;
    target.mMoreLessDetails = null;
    target.mBackgroundShape = null;
  }
}
