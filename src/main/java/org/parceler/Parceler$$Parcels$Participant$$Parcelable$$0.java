/*
 * Gives Parcels a Participant$$Parcelable made by passing the supplied Participant to that class's
 * constructor and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.model.eventnew.app.Participant$$Parcelable;

final class Parceler$$Parcels$Participant$$Parcelable$$0 implements Parcels.ParcelableFactory<Participant> {

  @Override
  public Participant$$Parcelable buildParcelable(final Participant input) {
    return new Participant$$Parcelable(input);
  }

}
