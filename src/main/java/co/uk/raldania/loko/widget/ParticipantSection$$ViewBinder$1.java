/*
 * Click listener that passes a tap on the add-friends image to the bound ParticipantSection's
 * addFriendsToEvent, while ButterKnife's debouncing drops rapid repeat taps.
 */
package co.uk.raldania.loko.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParticipantSection$$ViewBinder$1 extends DebouncingOnClickListener {
  final ParticipantSection$$ViewBinder this$0;
  final ParticipantSection val$target;

  ParticipantSection$$ViewBinder$1(ParticipantSection$$ViewBinder binder, ParticipantSection target) {
    this.this$0 = binder;
    this.val$target = target;
  }

  public void doClick(View view) {
    this.val$target.addFriendsToEvent();
  }
}
