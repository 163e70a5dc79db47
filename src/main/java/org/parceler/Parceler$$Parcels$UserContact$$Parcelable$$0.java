/*
 * Implements the Parcels factory for UserContact by constructing a UserContact$$Parcelable from
 * the input object and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.UserContact;
import co.uk.raldania.loko.model.user.app.UserContact$$Parcelable;

final class Parceler$$Parcels$UserContact$$Parcelable$$0 implements Parcels.ParcelableFactory<UserContact> {

  @Override
  public UserContact$$Parcelable buildParcelable(final UserContact input) {
    return new UserContact$$Parcelable(input);
  }

}
