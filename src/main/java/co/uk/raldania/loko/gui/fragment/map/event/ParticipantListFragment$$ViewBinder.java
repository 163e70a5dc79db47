/*
 * Connects the participant list fragment's progress bar, expandable list, toolbar and empty-list
 * holder fields to views found by id in the inflated source. bind fills all four fields and unbind
 * clears them, so bind must run before the fragment touches those views.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ParticipantListFragment$$ViewBinder<T extends ParticipantListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each id is found first, then cast to the type of the
    // field it fills.
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.participant_list_view, "field 'mParticipantListView'");
    target.mParticipantListView = finder.castView(view, R.id.participant_list_view, "field 'mParticipantListView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.no_element_holder_container, "field 'mHolderContainer'");
    target.mHolderContainer = finder.castView(view, R.id.no_element_holder_container, "field 'mHolderContainer'");
  }

  /**
   * Nulls the same four fields that bind set, so the fragment keeps no references to views once
   * they are torn down.
   */
  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mParticipantListView = null;
    target.mToolbar = null;
    target.mHolderContainer = null;
  }
}
