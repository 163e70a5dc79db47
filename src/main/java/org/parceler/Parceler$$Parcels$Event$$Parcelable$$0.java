/*
 * Supplies Parcels with an Event$$Parcelable made by passing the given Event straight to its
 * constructor.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Event$$Parcelable;

final class Parceler$$Parcels$Event$$Parcelable$$0 implements Parcels.ParcelableFactory<Event> {

  @Override
  public Event$$Parcelable buildParcelable(final Event input) {
    return new Event$$Parcelable(input);
  }

}
