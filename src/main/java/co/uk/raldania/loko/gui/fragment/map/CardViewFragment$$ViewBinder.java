/*
 * Copies seven views out of an inflated layout into the matching fields of a CardViewFragment, and
 * later clears them again. bind needs the layout to exist already, because every lookup requires
 * its view to be present. unbind drops the same references once the views are gone.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife;

public class CardViewFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.map.CardViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view by its numeric id. A missing view makes the finder fail,
        // with the quoted field name in its message. The view is then cast to the declared type of
        // the target field.
        view = finder.findRequiredView(source, 2131689869, "field 'mCardView'");
        target.mCardView = finder.castView(view, 2131689869, "field 'mCardView'");
        view = finder.findRequiredView(source, 2131689868, "field 'mSwipeToRefreshEvents'");
        target.mSwipeToRefreshEvents = finder.castView(view, 2131689868, "field 'mSwipeToRefreshEvents'");
        view = finder.findRequiredView(source, 2131689870, "field 'mPlaceHolderWidget'");
        target.mPlaceHolderWidget = finder.castView(view, 2131689870, "field 'mPlaceHolderWidget'");
        view = finder.findRequiredView(source, 2131689867, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, 2131689867, "field 'mToolbar'");
        view = finder.findRequiredView(source, 2131690165, "field 'mTitleToolbar'");
        target.mTitleToolbar = finder.castView(view, 2131690165, "field 'mTitleToolbar'");
        view = finder.findRequiredView(source, 2131690166, "field 'mSubTitleToolbar'");
        target.mSubTitleToolbar = finder.castView(view, 2131690166, "field 'mSubTitleToolbar'");
        view = finder.findRequiredView(source, 2131690164, "field 'mProfilePictureToolbar'");
        target.mProfilePictureToolbar = finder.castView(view, 2131690164, "field 'mProfilePictureToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the seven fields that bind assigns, so a new binding there needs a
        // matching line here.
        target.mCardView = null;
        target.mSwipeToRefreshEvents = null;
        target.mPlaceHolderWidget = null;
        target.mToolbar = null;
        target.mTitleToolbar = null;
        target.mSubTitleToolbar = null;
        target.mProfilePictureToolbar = null;
    }
}
