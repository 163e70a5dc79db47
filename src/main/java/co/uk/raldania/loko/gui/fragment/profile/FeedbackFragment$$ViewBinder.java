/*
 * Wires a FeedbackFragment's three view fields to views in a source view. bind looks up each view
 * by resource id, letting the Finder fail when the view is absent, and casts it to the field's
 * type. unbind sets the same three fields back to null so the fragment no longer holds the views.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.model.ListView;
import co.uk.raldania.loko.widget.LokoToolbar;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689920, "field 'mFeedbackCategories'");
    target.mFeedbackCategories = finder.castView(view, 2131689920, "field 'mFeedbackCategories'");
    view = finder.findRequiredView(source, 2131689711, "field 'mFeedbackText'");
    target.mFeedbackText = finder.castView(view, 2131689711, "field 'mFeedbackText'");
    view = finder.findRequiredView(source, 2131689650, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689650, "field 'mToolbar'");
  }

  @Override public void unbind(final T target) {
    target.mFeedbackCategories = null;
    target.mFeedbackText = null;
    target.mToolbar = null;
  }
}
