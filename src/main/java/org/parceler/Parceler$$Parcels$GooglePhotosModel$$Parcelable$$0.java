/*
 * Implements the Parcels factory for GooglePhotosModel: buildParcelable constructs a
 * GooglePhotosModel$$Parcelable from the input and returns it to the caller.
 */
package org.parceler;

import co.uk.raldania.loko.model.GooglePhotosModel;
import co.uk.raldania.loko.model.GooglePhotosModel$$Parcelable;

final class Parceler$$Parcels$GooglePhotosModel$$Parcelable$$0 implements Parcels.ParcelableFactory<GooglePhotosModel> {

  @Override
  public GooglePhotosModel$$Parcelable buildParcelable(final GooglePhotosModel input) {
    return new GooglePhotosModel$$Parcelable(input);
  }

}
