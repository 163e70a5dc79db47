/*
 * Connects each annotated field of an EventCardView to its child view by id: bind looks up every
 * view in the source and casts it to the field's type, and unbind clears the same nine fields.
 * bind must run after the card's layout has been inflated, because every lookup is required and
 * the finder reports a missing id using the quoted field description.
 */
package co.uk.raldania.loko.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class EventCardView$$ViewBinder<T extends EventCardView> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The tab strip is looked up under the platform id android.R.id.tabs, the same id TabHost
        // uses to find its TabWidget.
        view = finder.findRequiredView(source, android.R.id.tabs, "field 'mEventTabs'");
        target.mEventTabs = finder.castView(view, android.R.id.tabs, "field 'mEventTabs'");
        view = finder.findRequiredView(source, R.id.expiredText, "field 'mExpiredText'");
        target.mExpiredText = finder.castView(view, R.id.expiredText, "field 'mExpiredText'");
        view = finder.findRequiredView(source, R.id.cardLayout, "field 'mCardLayout'");
        target.mCardLayout = finder.castView(view, R.id.cardLayout, "field 'mCardLayout'");
        view = finder.findRequiredView(source, R.id.eventInfoTab, "field 'mEventInfoTab'");
        target.mEventInfoTab = finder.castView(view, R.id.eventInfoTab, "field 'mEventInfoTab'");
        view = finder.findRequiredView(source, R.id.eventParticipantsTab, "field 'mEventParticipantsTab'");
        target.mEventParticipantsTab = finder.castView(view, R.id.eventParticipantsTab, "field 'mEventParticipantsTab'");
        view = finder.findRequiredView(source, R.id.eventCommentsTab, "field 'mEventCommentsTab'");
        target.mEventCommentsTab = finder.castView(view, R.id.eventCommentsTab, "field 'mEventCommentsTab'");
        view = finder.findRequiredView(source, R.id.upperBorder, "field 'mUpperBottomImage'");
        target.mUpperBottomImage = finder.castView(view, R.id.upperBorder, "field 'mUpperBottomImage'");
        view = finder.findRequiredView(source, R.id.lowerBorder, "field 'mLowerBottomImage'");
        target.mLowerBottomImage = finder.castView(view, R.id.lowerBorder, "field 'mLowerBottomImage'");
        // mViewToSwipe is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.viewToSwipe, "field 'mViewToSwipe'");
        target.mViewToSwipe = view;
    }

    @Override
    public void unbind(T target) {
        target.mEventTabs = null;
        target.mExpiredText = null;
        target.mCardLayout = null;
        target.mEventInfoTab = null;
        target.mEventParticipantsTab = null;
        target.mEventCommentsTab = null;
        target.mUpperBottomImage = null;
        target.mLowerBottomImage = null;
        target.mViewToSwipe = null;
    }
}
