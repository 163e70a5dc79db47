/*
 * Parcels factory for PlaceDisplay that passes the input object to the PlaceDisplay$$Parcelable
 * constructor and returns the instance it creates.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay$$Parcelable;

final class Parceler$$Parcels$PlaceDisplay$$Parcelable$$0 implements Parcels.ParcelableFactory<PlaceDisplay> {

  @Override
  public PlaceDisplay$$Parcelable buildParcelable(final PlaceDisplay input) {
    return new PlaceDisplay$$Parcelable(input);
  }

}
