/*
 * Wires a NewPinView's thirteen view fields to child views found by resource id, and clears them
 * again. bind looks up each id in the given source through the Finder and casts the view to the
 * field's type; unbind nulls every field so the target stops holding those views.
 */
package co.uk.raldania.loko.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class NewPinView$$ViewBinder<T extends NewPinView> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in the source; the quoted
   * field name is the description the Finder uses when a lookup or cast fails.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each pair, and each field is set on its own, so the pairs
    // do not depend on each other's order.
    view = finder.findRequiredView(source, 2131690229, "field 'mEventDescriptionLayout'");
    target.mEventDescriptionLayout = finder.castView(view, 2131690229, "field 'mEventDescriptionLayout'");
    view = finder.findRequiredView(source, 2131690231, "field 'mPreviousPlaceButton'");
    target.mPreviousPlaceButton = finder.castView(view, 2131690231, "field 'mPreviousPlaceButton'");
    view = finder.findRequiredView(source, 2131690238, "field 'mNextPlaceButton'");
    target.mNextPlaceButton = finder.castView(view, 2131690238, "field 'mNextPlaceButton'");
    view = finder.findRequiredView(source, 2131690239, "field 'mFirstStripImage'");
    target.mFirstStripImage = finder.castView(view, 2131690239, "field 'mFirstStripImage'");
    view = finder.findRequiredView(source, 2131690240, "field 'mSecondStripImage'");
    target.mSecondStripImage = finder.castView(view, 2131690240, "field 'mSecondStripImage'");
    view = finder.findRequiredView(source, 2131690241, "field 'mShadowImage'");
    target.mShadowImage = finder.castView(view, 2131690241, "field 'mShadowImage'");
    view = finder.findRequiredView(source, 2131690233, "field 'mPlaceNameText'");
    target.mPlaceNameText = finder.castView(view, 2131690233, "field 'mPlaceNameText'");
    view = finder.findRequiredView(source, 2131690234, "field 'mPlaceAddressText'");
    target.mPlaceAddressText = finder.castView(view, 2131690234, "field 'mPlaceAddressText'");
    view = finder.findRequiredView(source, 2131690237, "field 'mPlaceDistanceText'");
    target.mPlaceDistanceText = finder.castView(view, 2131690237, "field 'mPlaceDistanceText'");
    view = finder.findRequiredView(source, 2131690232, "field 'mManualPlaceContainer'");
    target.mManualPlaceContainer = finder.castView(view, 2131690232, "field 'mManualPlaceContainer'");
    view = finder.findRequiredView(source, 2131690236, "field 'mManualPlaceNameText'");
    target.mManualPlaceNameText = finder.castView(view, 2131690236, "field 'mManualPlaceNameText'");
    view = finder.findRequiredView(source, 2131690230, "field 'mDottedLine'");
    target.mDottedLine = finder.castView(view, 2131690230, "field 'mDottedLine'");
    view = finder.findRequiredView(source, 2131690235, "field 'mManualPlaceNameTextLabel'");
    target.mManualPlaceNameTextLabel = finder.castView(view, 2131690235, "field 'mManualPlaceNameTextLabel'");
  }

  /**
   * Nulls exactly the thirteen fields that bind sets; after this, any NewPinView method that
   * touches them would throw NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mEventDescriptionLayout = null;
    target.mPreviousPlaceButton = null;
    target.mNextPlaceButton = null;
    target.mFirstStripImage = null;
    target.mSecondStripImage = null;
    target.mShadowImage = null;
    target.mPlaceNameText = null;
    target.mPlaceAddressText = null;
    target.mPlaceDistanceText = null;
    target.mManualPlaceContainer = null;
    target.mManualPlaceNameText = null;
    target.mDottedLine = null;
    target.mManualPlaceNameTextLabel = null;
  }
}
