/*
 * Copies five views out of a list row into a SearchSuggestionsAdapter.ViewHolder, and clears them
 * again. bind looks up each view by numeric id in the source and casts it into the matching holder
 * field. unbind nulls the same five fields, so the holder no longer points at that row's views.
 */
package co.uk.raldania.loko.adapter.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SearchSuggestionsAdapter$ViewHolder$$ViewBinder<T extends SearchSuggestionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id, and the quoted field name
    // appears in the error. A row layout that lacks any of the five views therefore fails at bind
    // time, not later in getView.
    view = finder.findRequiredView(source, 2131690007, "field 'mIconImage'");
    target.mIconImage = finder.castView(view, 2131690007, "field 'mIconImage'");
    view = finder.findRequiredView(source, 2131690020, "field 'mEventNameText'");
    target.mEventNameText = finder.castView(view, 2131690020, "field 'mEventNameText'");
    view = finder.findRequiredView(source, 2131689821, "field 'mPlaceAddressText'");
    target.mPlaceAddressText = finder.castView(view, 2131689821, "field 'mPlaceAddressText'");
    view = finder.findRequiredView(source, 2131690022, "field 'mLikeCount'");
    target.mLikeCount = finder.castView(view, 2131690022, "field 'mLikeCount'");
    view = finder.findRequiredView(source, 2131690021, "field 'mLikeLayout'");
    target.mLikeLayout = finder.castView(view, 2131690021, "field 'mLikeLayout'");
  }

  @Override public void unbind(final T target) {
    target.mIconImage = null;
    target.mEventNameText = null;
    target.mPlaceAddressText = null;
    target.mLikeCount = null;
    target.mLikeLayout = null;
  }
}
