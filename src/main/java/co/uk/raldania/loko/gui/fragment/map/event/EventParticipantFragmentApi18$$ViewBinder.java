/*
 * Connects the participant tab's layout to the fragment's fields and attaches its click handling.
 * bind looks up each required view in the source by resource id, casts it to the field's type and
 * stores it on the target. For the three count layouts it also attaches a click listener that
 * calls the matching show method on the target. unbind clears every field that bind set, so bind
 * must run before those fields are read and unbind only after the layout is no longer used.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

/**
 * T is bounded to the participant fragment so bind can write its package-visible fields and call
 * its show methods directly.
 */
public class EventParticipantFragmentApi18$$ViewBinder<T extends EventParticipantFragmentApi18> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted description names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.participant_label_state, "field 'mParticipantLabelState'");
    target.mParticipantLabelState = finder.castView(view, R.id.participant_label_state, "field 'mParticipantLabelState'");
    // This view is stored in a field and also given a listener, so the description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.participant_attendees_count_layout, "field 'mParticipantAttendeesCountLayout' and method 'showAttendeesParticipants'");
    target.mParticipantAttendeesCountLayout = finder.castView(view, R.id.participant_attendees_count_layout, "field 'mParticipantAttendeesCountLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // dispatched, so a fast double tap opens the attendees list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAttendeesParticipants();
      }
    });
    // Same pattern as the attendees layout: the view is kept and tapping it opens the going list.
    view = finder.findRequiredView(source, R.id.participant_going_count_layout, "field 'mParticipantGoingCountLayout' and method 'showGoingParticipants'");
    target.mParticipantGoingCountLayout = finder.castView(view, R.id.participant_going_count_layout, "field 'mParticipantGoingCountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGoingParticipants();
      }
    });
    // Tapping the pending layout calls showPendingParticipants, which opens the list only when the
    // fragment's checks allow it.
    view = finder.findRequiredView(source, R.id.participant_pending_count_layout, "field 'mParticipantPendingCountLayout' and method 'showPendingParticipants'");
    target.mParticipantPendingCountLayout = finder.castView(view, R.id.participant_pending_count_layout, "field 'mParticipantPendingCountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPendingParticipants();
      }
    });
    // The radio group and the four state buttons get no listener here, because the fragment
    // attaches their click handlers itself once an event is set.
    view = finder.findRequiredView(source, R.id.radioGroup_ParticipantState, "field 'mRadioGroupParticipantState'");
    target.mRadioGroupParticipantState = finder.castView(view, R.id.radioGroup_ParticipantState, "field 'mRadioGroupParticipantState'");
    view = finder.findRequiredView(source, R.id.radioButton_CheckedIn, "field 'mRadioButtonCheckedIn'");
    target.mRadioButtonCheckedIn = finder.castView(view, R.id.radioButton_CheckedIn, "field 'mRadioButtonCheckedIn'");
    view = finder.findRequiredView(source, R.id.radioButton_Going, "field 'mRadioButtonGoing'");
    target.mRadioButtonGoing = finder.castView(view, R.id.radioButton_Going, "field 'mRadioButtonGoing'");
    view = finder.findRequiredView(source, R.id.radioButton_MightGoing, "field 'mRadioButtonMightGoing'");
    target.mRadioButtonMightGoing = finder.castView(view, R.id.radioButton_MightGoing, "field 'mRadioButtonMightGoing'");
    view = finder.findRequiredView(source, R.id.radioButton_NotGoing, "field 'mRadioButtonNotGoing'");
    target.mRadioButtonNotGoing = finder.castView(view, R.id.radioButton_NotGoing, "field 'mRadioButtonNotGoing'");
    // The two participant sections are custom widgets, and the cast must match their declared
    // field type.
    view = finder.findRequiredView(source, R.id.friends_section, "field 'mFriendsSection'");
    target.mFriendsSection = finder.castView(view, R.id.friends_section, "field 'mFriendsSection'");
    view = finder.findRequiredView(source, R.id.other_people_section, "field 'mOtherPeopleSection'");
    target.mOtherPeopleSection = finder.castView(view, R.id.other_people_section, "field 'mOtherPeopleSection'");
  }

  /**
   * Only the fields are nulled. The listeners stay on the views and are released together with
   * them.
   */
  @Override public void unbind(T target) {
    target.mParticipantLabelState = null;
    target.mParticipantAttendeesCountLayout = null;
    target.mParticipantGoingCountLayout = null;
    target.mParticipantPendingCountLayout = null;
    target.mRadioGroupParticipantState = null;
    target.mRadioButtonCheckedIn = null;
    target.mRadioButtonGoing = null;
    target.mRadioButtonMightGoing = null;
    target.mRadioButtonNotGoing = null;
    target.mFriendsSection = null;
    target.mOtherPeopleSection = null;
  }
}
