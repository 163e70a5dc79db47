/*
 * Binds the event-info fragment's views by resource id from the given source into its seven
 * fields; unbind clears those same seven fields. A missing id makes findRequiredView fail and
 * names the affected field.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.view.View;

import butterknife.ButterKnife;

public class EventInfoFragmentApi18$$ViewBinder<T extends EventInfoFragmentApi18> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689896, "field 'mIconLabelView'");
    target.mIconLabelView = finder.castView(view, 2131689896, "field 'mIconLabelView'");
    view = finder.findRequiredView(source, 2131689898, "field 'mIconDescription'");
    target.mIconDescription = finder.castView(view, 2131689898, "field 'mIconDescription'");
    view = finder.findRequiredView(source, 2131689899, "field 'mIconAttributesBar'");
    target.mIconAttributesBar = finder.castView(view, 2131689899, "field 'mIconAttributesBar'");
    view = finder.findRequiredView(source, 2131689900, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, 2131689900, "field 'mBottomBar'");
    view = finder.findRequiredView(source, 2131689895, "field 'mImagePhoto'");
    target.mImagePhoto = finder.castView(view, 2131689895, "field 'mImagePhoto'");
    view = finder.findRequiredView(source, 2131689901, "field 'mBackgroundShape'");
    // No castView step is needed here because mBackgroundShape is declared as a plain View, so the
    // found view is assigned as is.
    target.mBackgroundShape = view;
    view = finder.findRequiredView(source, 2131689902, "field 'mFastActionsView'");
    target.mFastActionsView = finder.castView(view, 2131689902, "field 'mFastActionsView'");
  }

  /**
   * Drops every bound view reference so the fragment does not keep views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mIconLabelView = null;
    target.mIconDescription = null;
    target.mIconAttributesBar = null;
    target.mBottomBar = null;
    target.mImagePhoto = null;
    target.mBackgroundShape = null;
    target.mFastActionsView = null;
  }
}
