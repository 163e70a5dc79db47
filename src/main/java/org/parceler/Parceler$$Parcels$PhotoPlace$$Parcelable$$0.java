/*
 * Answers buildParcelable for PhotoPlace by constructing a PhotoPlace$$Parcelable with the given
 * object and returning that new instance.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.PhotoPlace;
import co.uk.raldania.loko.model.placenew.app.PhotoPlace$$Parcelable;

final class Parceler$$Parcels$PhotoPlace$$Parcelable$$0 implements Parcels.ParcelableFactory<PhotoPlace> {

  @Override
  public PhotoPlace$$Parcelable buildParcelable(final PhotoPlace input) {
    return new PhotoPlace$$Parcelable(input);
  }

}
