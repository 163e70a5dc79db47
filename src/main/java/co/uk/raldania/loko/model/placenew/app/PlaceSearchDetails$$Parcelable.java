/*
 * Wraps a PlaceSearchDetails so it can travel in an Android Parcel, and implements Parceler's
 * ParcelWrapper so getParcel returns the wrapped bean. writeToParcel writes a presence marker and
 * then the eight bean properties. The Parcel constructor, reached through CREATOR, reads the
 * marker and then reads the same properties back into a fresh bean through its setters. Reading
 * and writing must list the fields in the same order and with the same types, because a Parcel
 * carries no field names.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PlaceSearchDetails$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails> {

  private co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$0;

  public PlaceSearchDetails$$Parcelable(co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$2) {
    placeSearchDetails$$0 = placeSearchDetails$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A leading -1 marks a null bean, so the reading constructor restores null and reads no
    // fields. Any other value, 1 here, means that fields follow.
    if (placeSearchDetails$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writeco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(placeSearchDetails$$0, parcel$$0, flags);
    }
  }

  private void writeco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$1, android.os.Parcel parcel$$1, int flags) {
    // The order is address, place id, distance, latitude, name, id, category and longitude, and
    // readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails must read in exactly this
    // order. Swapping distance and latitude on one side only would silently exchange their values,
    // because both are doubles.
    parcel$$1.writeString(placeSearchDetails$$1.getAddress());
    parcel$$1.writeString(placeSearchDetails$$1.getGooglePlaceId());
    parcel$$1.writeDouble(placeSearchDetails$$1.getDistance());
    parcel$$1.writeDouble(placeSearchDetails$$1.getLatitute());
    parcel$$1.writeString(placeSearchDetails$$1.getName());
    parcel$$1.writeLong(placeSearchDetails$$1.getId());
    parcel$$1.writeInt(placeSearchDetails$$1.getCategoryId());
    parcel$$1.writeDouble(placeSearchDetails$$1.getLongitude());
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails getParcel() {
    return placeSearchDetails$$0;
  }

  public static final PlaceSearchDetails$$Parcelable$Creator$$12 CREATOR = new PlaceSearchDetails$$Parcelable$Creator$$12();

  public PlaceSearchDetails$$Parcelable(android.os.Parcel parcel$$4) {
    placeSearchDetails$$0 = parcel$$4.readInt() == -1 ? null : readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(parcel$$4);
  }

  private co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(android.os.Parcel parcel$$5) {
    co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$2 = new co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails();
    placeSearchDetails$$2.setAddress(parcel$$5.readString());
    placeSearchDetails$$2.setGooglePlaceId(parcel$$5.readString());
    placeSearchDetails$$2.setDistance(parcel$$5.readDouble());
    placeSearchDetails$$2.setLatitute(parcel$$5.readDouble());
    placeSearchDetails$$2.setName(parcel$$5.readString());
    placeSearchDetails$$2.setId(parcel$$5.readLong());
    placeSearchDetails$$2.setCategoryId(parcel$$5.readInt());
    placeSearchDetails$$2.setLongitude(parcel$$5.readDouble());
    return placeSearchDetails$$2;
  }
}
