/*
 * Creates a Photo$$Parcelable from a Photo by passing the input to its constructor and returning
 * it.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.eventnew.app.Photo$$Parcelable;

final class Parceler$$Parcels$Photo$$Parcelable$$0 implements Parcels.ParcelableFactory<Photo> {

  @Override
  public Photo$$Parcelable buildParcelable(final Photo input) {
    return new Photo$$Parcelable(input);
  }

}
