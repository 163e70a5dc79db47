/*
 * Binds the three view fields of a TagsAutocompleteView to child views found in the given source
 * by numeric id, with the Finder failing when a required view is absent, and clears those same
 * fields again on unbind.
 */
package co.uk.raldania.loko.widget.tags;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TagsAutocompleteView$$ViewBinder<T extends co.uk.raldania.loko.widget.tags.TagsAutocompleteView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690252, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = finder.castView(view, 2131690252, "field 'mHorizontalScrollView'");
    view = finder.findRequiredView(source, 2131690254, "field 'mListView'");
    target.mListView = finder.castView(view, 2131690254, "field 'mListView'");
    view = finder.findRequiredView(source, 2131690253, "field 'mEditsLayout'");
    target.mEditsLayout = finder.castView(view, 2131690253, "field 'mEditsLayout'");
  }

  /**
   * Setting the fields to null drops the target's references to the bound views.
   */
  @Override
  public void unbind(T target) {
    target.mHorizontalScrollView = null;
    target.mListView = null;
    target.mEditsLayout = null;
  }
}
