/*
 * Connects an EventCommentsTab to the views inside its source. bind looks up each required view by
 * a numeric id, casts it to the target field's type and stores it there. It also attaches a click
 * handler to the send button that calls the tab's sendMessage. unbind clears the same eight
 * fields, so bind must run before the tab uses any of them.
 */
package co.uk.raldania.loko.widget.tabs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class EventCommentsTab$$ViewBinder<T extends EventCommentsTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The same id goes to both find and cast, and the description string names the field in any
    // error the finder reports for that lookup.
    view = finder.findRequiredView(source, 2131690153, "field 'mListView'");
    target.mListView = finder.castView(view, 2131690153, "field 'mListView'");
    view = finder.findRequiredView(source, 2131690154, "field 'mNoCommentsLayout'");
    target.mNoCommentsLayout = finder.castView(view, 2131690154, "field 'mNoCommentsLayout'");
    view = finder.findRequiredView(source, 2131690155, "field 'mBarEditTextLayout'");
    target.mBarEditTextLayout = finder.castView(view, 2131690155, "field 'mBarEditTextLayout'");
    view = finder.findRequiredView(source, 2131690152, "field 'mSwipeToRefreshComments'");
    target.mSwipeToRefreshComments = finder.castView(view, 2131690152, "field 'mSwipeToRefreshComments'");
    view = finder.findRequiredView(source, 2131689730, "field 'mSendMessageButton' and method 'sendMessage'");
    target.mSendMessageButton = finder.castView(view, 2131689730, "field 'mSendMessageButton'");
    // The listener goes on the found view before that variable is reused for the next lookup.
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // call sendMessage repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendMessage();
        }
      });
    view = finder.findRequiredView(source, 2131689729, "field 'mEditTextMessage'");
    target.mEditTextMessage = finder.castView(view, 2131689729, "field 'mEditTextMessage'");
    view = finder.findRequiredView(source, 2131689728, "field 'mCounterTextComments'");
    target.mCounterTextComments = finder.castView(view, 2131689728, "field 'mCounterTextComments'");
    view = finder.findRequiredView(source, 2131690156, "field 'mCommentsLayout'");
    target.mCommentsLayout = finder.castView(view, 2131690156, "field 'mCommentsLayout'");
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mNoCommentsLayout = null;
    target.mBarEditTextLayout = null;
    target.mSwipeToRefreshComments = null;
    target.mSendMessageButton = null;
    target.mEditTextMessage = null;
    target.mCounterTextComments = null;
    target.mCommentsLayout = null;
  }
}
