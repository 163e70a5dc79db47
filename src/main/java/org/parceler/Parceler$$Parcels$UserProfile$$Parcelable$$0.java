/*
 * Answers buildParcelable for UserProfile with a new UserProfile$$Parcelable built from the
 * supplied object through its constructor.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.UserProfile;
import co.uk.raldania.loko.model.user.app.UserProfile$$Parcelable;

final class Parceler$$Parcels$UserProfile$$Parcelable$$0 implements Parcels.ParcelableFactory<UserProfile> {

  @Override
  public UserProfile$$Parcelable buildParcelable(final UserProfile input) {
    return new UserProfile$$Parcelable(input);
  }

}
