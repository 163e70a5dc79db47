/*
 * Creates an EventBasicDisplay$$Parcelable from an EventBasicDisplay; the input goes unchanged to
 * the constructor, and the new object is the factory's result.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay$$Parcelable;

final class Parceler$$Parcels$EventBasicDisplay$$Parcelable$$0 implements Parcels.ParcelableFactory<EventBasicDisplay> {

  @Override
  public EventBasicDisplay$$Parcelable buildParcelable(final EventBasicDisplay input) {
    return new EventBasicDisplay$$Parcelable(input);
  }

}
