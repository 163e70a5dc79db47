/*
 * Answers buildParcelable for EventBasic by constructing an EventBasic$$Parcelable from the passed
 * object and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.EventBasic$$Parcelable;

final class Parceler$$Parcels$EventBasic$$Parcelable$$0 implements Parcels.ParcelableFactory<EventBasic> {

  @Override
  public EventBasic$$Parcelable buildParcelable(final EventBasic input) {
    return new EventBasic$$Parcelable(input);
  }

}
