/*
 * Hands an EventSearch to the EventSearch$$Parcelable constructor and returns the result, so
 * Parcels can build that type through its factory interface.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.EventSearch;
import co.uk.raldania.loko.model.eventnew.app.EventSearch$$Parcelable;

final class Parceler$$Parcels$EventSearch$$Parcelable$$0 implements Parcels.ParcelableFactory<EventSearch> {

  @Override
  public EventSearch$$Parcelable buildParcelable(final EventSearch input) {
    return new EventSearch$$Parcelable(input);
  }

}
