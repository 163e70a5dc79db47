/*
 * Wires the views of an inflated EventParticipantsTab layout into the tab's fields and click
 * handlers. bind looks up each required view by id in the source through the finder, casts it to
 * the field's type and assigns it. The three count layouts also get a listener that forwards to
 * the tab's matching show*Participants method. unbind nulls the same ten fields, so it pairs with
 * an earlier bind.
 */
package co.uk.raldania.loko.widget.tabs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class EventParticipantsTab$$ViewBinder<T extends EventParticipantsTab> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is findRequiredView, so a missing id fails the whole bind; the description string
   * only names the field or method in that failure message. The single view local is reused for
   * each id in turn, which is why each listener is attached right after its cast, before the next
   * lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.participant_label_state, "field 'mParticipantLabelState'");
    target.mParticipantLabelState = finder.castView(view, R.id.participant_label_state, "field 'mParticipantLabelState'");
    view = finder.findRequiredView(source, R.id.participant_attendees_count_layout, "field 'mParticipantAttendeesCountLayout' and method 'showAttendeesParticipants'");
    target.mParticipantAttendeesCountLayout = finder.castView(view, R.id.participant_attendees_count_layout, "field 'mParticipantAttendeesCountLayout'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap opens the attendees list once; target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAttendeesParticipants();
      }
    });
    view = finder.findRequiredView(source, R.id.participant_going_count_layout, "field 'mParticipantGoingCountLayout' and method 'showGoingParticipants'");
    target.mParticipantGoingCountLayout = finder.castView(view, R.id.participant_going_count_layout, "field 'mParticipantGoingCountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGoingParticipants();
      }
    });
    view = finder.findRequiredView(source, R.id.participant_pending_count_layout, "field 'mParticipantPendingCountLayout' and method 'showPendingParticipants'");
    target.mParticipantPendingCountLayout = finder.castView(view, R.id.participant_pending_count_layout, "field 'mParticipantPendingCountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPendingParticipants();
      }
    });
    // The four radio buttons and two sections get fields only; the tab attaches the radio buttons'
    // click handling itself.
    view = finder.findRequiredView(source, R.id.radio_button_checked_in, "field 'mRadioButtonCheckedIn'");
    target.mRadioButtonCheckedIn = finder.castView(view, R.id.radio_button_checked_in, "field 'mRadioButtonCheckedIn'");
    view = finder.findRequiredView(source, R.id.radio_button_going, "field 'mRadioButtonGoing'");
    target.mRadioButtonGoing = finder.castView(view, R.id.radio_button_going, "field 'mRadioButtonGoing'");
    view = finder.findRequiredView(source, R.id.radio_button_might_going, "field 'mRadioButtonMightGoing'");
    target.mRadioButtonMightGoing = finder.castView(view, R.id.radio_button_might_going, "field 'mRadioButtonMightGoing'");
    view = finder.findRequiredView(source, R.id.radio_button_not_going, "field 'mRadioButtonNotGoing'");
    target.mRadioButtonNotGoing = finder.castView(view, R.id.radio_button_not_going, "field 'mRadioButtonNotGoing'");
    view = finder.findRequiredView(source, R.id.friends_section, "field 'mFriendsSection'");
    target.mFriendsSection = finder.castView(view, R.id.friends_section, "field 'mFriendsSection'");
    view = finder.findRequiredView(source, R.id.other_people_section, "field 'mOtherPeopleSection'");
    target.mOtherPeopleSection = finder.castView(view, R.id.other_people_section, "field 'mOtherPeopleSection'");
  }

  /**
   * Clears the references only; listeners set in bind stay on the views and still call into target
   * if clicked.
   */
  @Override public void unbind(T target) {
    target.mParticipantLabelState = null;
    target.mParticipantAttendeesCountLayout = null;
    target.mParticipantGoingCountLayout = null;
    target.mParticipantPendingCountLayout = null;
    target.mRadioButtonCheckedIn = null;
    target.mRadioButtonGoing = null;
    target.mRadioButtonMightGoing = null;
    target.mRadioButtonNotGoing = null;
    target.mFriendsSection = null;
    target.mOtherPeopleSection = null;
  }
}
