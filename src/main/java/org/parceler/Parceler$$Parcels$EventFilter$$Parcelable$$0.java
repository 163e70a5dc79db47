/*
 * Produces an EventFilter$$Parcelable by passing the given EventFilter, from the eventnew package
 * rather than eventnew.app, to its constructor.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.EventFilter;
import co.uk.raldania.loko.model.eventnew.EventFilter$$Parcelable;

final class Parceler$$Parcels$EventFilter$$Parcelable$$0 implements Parcels.ParcelableFactory<EventFilter> {

  @Override
  public EventFilter$$Parcelable buildParcelable(final EventFilter input) {
    return new EventFilter$$Parcelable(input);
  }

}
