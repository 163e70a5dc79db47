/*
 * Moves a PlaceSearch and its optional PlaceSearchDetails through an Android Parcel for Parceler.
 * writeToParcel writes a 1 or -1 presence marker, then the search fields, with the details behind
 * their own marker. The Parcel constructor reads the same sequence back through readPlaceSearch
 * and readPlaceSearchDetails. The read and write methods must keep the same field order, since the
 * parcel holds only raw values.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.PlaceSearchType;

import org.parceler.ParcelWrapper;

public class PlaceSearch$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.placenew.app.PlaceSearch> {

  private co.uk.raldania.loko.model.placenew.app.PlaceSearch placeSearch$$0;

  /**
   * A -1 marker restores a null search; any other marker means the fields follow.
   */
  public PlaceSearch$$Parcelable(android.os.Parcel parcel$$2) {
    placeSearch$$0 = parcel$$2.readInt() == -1 ? null : readPlaceSearch(parcel$$2);
  }

  public PlaceSearch$$Parcelable(co.uk.raldania.loko.model.placenew.app.PlaceSearch placeSearch) {
    placeSearch$$0 = placeSearch;
  }

  private PlaceSearch readPlaceSearch(android.os.Parcel parcel$$0) {
    co.uk.raldania.loko.model.placenew.app.PlaceSearch placeSearch$$1 = new co.uk.raldania.loko.model.placenew.app.PlaceSearch();
    // The search type travels as its enum name. A null name stays null, and a name that
    // PlaceSearchType does not define makes Enum.valueOf throw IllegalArgumentException.
    String mPlaceSearchType$$1 = parcel$$0.readString();
    placeSearch$$1.setPlaceSearchType(mPlaceSearchType$$1 == null ? null : (PlaceSearchType) Enum.valueOf(PlaceSearchType.class, mPlaceSearchType$$1));
    String mAddress$$1 = parcel$$0.readString();
    placeSearch$$1.setAddress(mAddress$$1);
    String mGooglePlaceId$$1 = parcel$$0.readString();
    placeSearch$$1.setGooglePlaceId(mGooglePlaceId$$1);
    String mName$$1 = parcel$$0.readString();
    placeSearch$$1.setName(mName$$1);
    // Details are read only when their marker is not -1; otherwise the search keeps a null place.
    PlaceSearchDetails mPlace$$1 = parcel$$0.readInt() == -1 ? null : readPlaceSearchDetails(parcel$$0);
    placeSearch$$1.setPlace(mPlace$$1);
    return placeSearch$$1;
  }

  /**
   * Reads address, Google id, distance, latitude, name, id, category id and longitude, matching
   * writePlaceSearchDetails; the doubles, long and int have no null marker.
   */
  private PlaceSearchDetails readPlaceSearchDetails(android.os.Parcel parcel$$1) {
    PlaceSearchDetails placeSearchDetails$$0 = new PlaceSearchDetails();
    String address$$1 = parcel$$1.readString();
    placeSearchDetails$$0.setAddress(address$$1);
    String googlePlaceId$$1 = parcel$$1.readString();
    placeSearchDetails$$0.setGooglePlaceId(googlePlaceId$$1);
    double distance$$0 = parcel$$1.readDouble();
    placeSearchDetails$$0.setDistance(distance$$0);
    double latitute$$0 = parcel$$1.readDouble();
    placeSearchDetails$$0.setLatitute(latitute$$0);
    String name$$1 = parcel$$1.readString();
    placeSearchDetails$$0.setName(name$$1);
    long id$$0 = parcel$$1.readLong();
    placeSearchDetails$$0.setId(id$$0);
    int categoryId$$0 = parcel$$1.readInt();
    placeSearchDetails$$0.setCategoryId(categoryId$$0);
    double longitude$$0 = parcel$$1.readDouble();
    placeSearchDetails$$0.setLongitude(longitude$$0);
    return placeSearchDetails$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
    // A null search is written as -1 alone, so the reader reads no fields for it.
    if (placeSearch$$0 == null) {
      parcel$$3.writeInt(-1);
    } else {
      parcel$$3.writeInt(1);
      writePlaceSearch(placeSearch$$0, parcel$$3, flags$$0);
    }
  }

  /**
   * Writes the type name, address, Google id and name as strings, then the details behind a 1 or
   * -1 marker.
   */
  private void writePlaceSearch(co.uk.raldania.loko.model.placenew.app.PlaceSearch placeSearch$$2, android.os.Parcel parcel$$4, int flags$$1) {
    PlaceSearchType mPlaceSearchType$$0 = placeSearch$$2.getPlaceSearchType();
    parcel$$4.writeString(mPlaceSearchType$$0 == null ? null : mPlaceSearchType$$0.name());
    parcel$$4.writeString(placeSearch$$2.getAddress());
    parcel$$4.writeString(placeSearch$$2.getGooglePlaceId());
    parcel$$4.writeString(placeSearch$$2.getName());
    if (placeSearch$$2.getPlace() == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      writePlaceSearchDetails(placeSearch$$2.getPlace(), parcel$$4, flags$$1);
    }
  }

  /**
   * Any change to this order must be repeated in readPlaceSearchDetails, or every later value is
   * read into the wrong field.
   */
  private void writePlaceSearchDetails(PlaceSearchDetails placeSearchDetails$$1, android.os.Parcel parcel$$5, int flags$$2) {
    parcel$$5.writeString(placeSearchDetails$$1.getAddress());
    parcel$$5.writeString(placeSearchDetails$$1.getGooglePlaceId());
    parcel$$5.writeDouble(placeSearchDetails$$1.getDistance());
    parcel$$5.writeDouble(placeSearchDetails$$1.getLatitute());
    parcel$$5.writeString(placeSearchDetails$$1.getName());
    parcel$$5.writeLong(placeSearchDetails$$1.getId());
    parcel$$5.writeInt(placeSearchDetails$$1.getCategoryId());
    parcel$$5.writeDouble(placeSearchDetails$$1.getLongitude());
  }

  /**
   * Returns the wrapped search, or null when a -1 marker was read or null was wrapped.
   */
  @Override
  public co.uk.raldania.loko.model.placenew.app.PlaceSearch getParcel() {
    return placeSearch$$0;
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds this wrapper from a Parcel.
   */
  public static final PlaceSearch$$Parcelable$Creator$$11 CREATOR = new PlaceSearch$$Parcelable$Creator$$11();
}
