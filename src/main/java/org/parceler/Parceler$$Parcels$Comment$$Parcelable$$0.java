/*
 * Builds a Comment$$Parcelable from a Comment by passing the given object to that class's
 * constructor and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.eventnew.app.Comment;
import co.uk.raldania.loko.model.eventnew.app.Comment$$Parcelable;

final class Parceler$$Parcels$Comment$$Parcelable$$0 implements Parcels.ParcelableFactory<Comment> {

  @Override
  public Comment$$Parcelable buildParcelable(final Comment input) {
    return new Comment$$Parcelable(input);
  }

}
