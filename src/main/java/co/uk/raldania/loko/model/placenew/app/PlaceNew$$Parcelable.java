/*
 * Moves a PlaceNew, with its nested opening hours, photo models and place photo, through an
 * Android Parcel and back, and wraps the result so Parceler can return it from getParcel. Writing
 * starts at writeToParcel, which writes a presence marker and calls writePlaceNew and its helpers.
 * Reading goes the same way through the Parcel constructor, readPlaceNew and the read helpers. A
 * Parcel carries no field names, so both sides must visit fields in the same order with the same
 * markers: -1 for null, 1 for present, and a count or -1 for arrays and sets.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcelable;

import co.uk.raldania.loko.communication.rest.response.DetailsResponse;
import co.uk.raldania.loko.model.GooglePhotosModel;

import org.parceler.ParcelWrapper;

public class PlaceNew$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.placenew.app.PlaceNew> {

  /**
   * The wrapped place; null when the wrapper was built from null or when the parcel's leading
   * marker was -1.
   */
  private co.uk.raldania.loko.model.placenew.app.PlaceNew placeNew$$0;

  /**
   * Reads the leading marker first: -1 means a null place was written, and any other value means
   * the fields follow in readPlaceNew's order.
   */
  public PlaceNew$$Parcelable(android.os.Parcel parcel$$5) {
    placeNew$$0 = parcel$$5.readInt() == -1 ? null : readPlaceNew(parcel$$5);
  }

  /**
   * Keeps a reference to the given place; nothing is serialized until writeToParcel is called.
   */
  public PlaceNew$$Parcelable(co.uk.raldania.loko.model.placenew.app.PlaceNew placeNew) {
    placeNew$$0 = placeNew;
  }

  /**
   * Reads the openNow flag, then a period count. A negative count gives a null list; otherwise
   * each period follows its own marker, and -1 gives a null entry. For example, a count of 2
   * followed by markers 1 and -1 gives a two-entry list whose second entry is null. This must stay
   * in step with writeOpeningHours.
   */
  private DetailsResponse.Result.OpeningHours readOpeningHours(android.os.Parcel parcel$$0) {
    java.util.ArrayList<DetailsResponse.Result.OpeningHours.Period> periods$$0;
    DetailsResponse.Result.OpeningHours openingHours$$0 = new DetailsResponse.Result.OpeningHours();
    // Only an exact 1 becomes true; 0 or any other value reads as false, and the same rule applies
    // to every boolean in this class.
    boolean openNow = parcel$$0.readInt() == 1;
    openingHours$$0.setOpenNow(openNow);
    int int$$0 = parcel$$0.readInt();
    if (int$$0 < 0) {
      periods$$0 = null;
    } else {
      periods$$0 = new java.util.ArrayList<DetailsResponse.Result.OpeningHours.Period>();
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        DetailsResponse.Result.OpeningHours.Period period$$0;
        if (parcel$$0.readInt() == -1) {
          period$$0 = null;
        } else {
          period$$0 = readOpeningHoursPeriod(parcel$$0);
        }
        periods$$0.add(period$$0);
      }
    }
    openingHours$$0.setPeriods(periods$$0);
    return openingHours$$0;
  }

  /**
   * The closing time is read before the opening time because writeOpeningHoursPeriod writes them
   * in that order. Both travel as Java-serialized objects and are cast back to OpeningHoursModel.
   */
  private DetailsResponse.Result.OpeningHours.Period readOpeningHoursPeriod(android.os.Parcel parcel$$1) {
    DetailsResponse.Result.OpeningHours.Period period$$1 = new DetailsResponse.Result.OpeningHours.Period();
    DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel closingTime$$0 = (DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$1.readSerializable();
    period$$1.setClosingTime(closingTime$$0);
    DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel openingTime$$0 = (DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$1.readSerializable();
    period$$1.setOpeningTime(openingTime$$0);
    return period$$1;
  }

  /**
   * Reads the reference, width, attribution count, attributions and height in the order
   * writeGooglePhotosModel wrote them. Attribution strings have no per-element marker because
   * Parcel.readString itself returns null for a string written as null.
   */
  private GooglePhotosModel readGooglePhotosModel(android.os.Parcel parcel$$2) {
    GooglePhotosModel photosModel$$0 = new GooglePhotosModel();
    photosModel$$0.setPhotoReference(parcel$$2.readString());
    photosModel$$0.setWidth(parcel$$2.readInt());
    int int$$2 = parcel$$2.readInt();
    String[] htmlAtributions$$0;
    if (int$$2 < 0) {
      htmlAtributions$$0 = null;
    } else {
      htmlAtributions$$0 = new String[int$$2];
      for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
        String htmlAtributions$$1 = parcel$$2.readString();
        htmlAtributions$$0[int$$3] = htmlAtributions$$1;
      }
    }
    photosModel$$0.setHtmlAtributions(htmlAtributions$$0);
    photosModel$$0.setHeight(parcel$$2.readInt());
    return photosModel$$0;
  }

  /**
   * Reads the three URLs as serialized objects, then the id, an optional user id and the
   * attributions, in writePhotoPlace's order.
   */
  private PhotoPlace readPhotoPlace(android.os.Parcel parcel$$3) {
    PhotoPlace photoPlace$$0 = new PhotoPlace();
    java.net.URL thumbnail$$0 = (java.net.URL) parcel$$3.readSerializable();
    photoPlace$$0.setThumbnail(thumbnail$$0);
    java.net.URL eventSize$$0 = (java.net.URL) parcel$$3.readSerializable();
    photoPlace$$0.setEventSize(eventSize$$0);
    java.net.URL fullSize$$0 = (java.net.URL) parcel$$3.readSerializable();
    photoPlace$$0.setFullSize(fullSize$$0);
    long long$$2 = parcel$$3.readLong();
    photoPlace$$0.setId(long$$2);
    // A negative marker leaves the user id null and reads no long; otherwise the long that follows
    // is boxed.
    Long userId$$0 = (Long) (parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
    photoPlace$$0.setUserId(userId$$0);
    String attributions$$0 = parcel$$3.readString();
    photoPlace$$0.setAttributions(attributions$$0);
    return photoPlace$$0;
  }

  /**
   * Builds a PlaceNew with its no-argument constructor and setters, reading values in exactly the
   * order writePlaceNew wrote them. Reordering either method without the other corrupts every
   * field after the change.
   */
  private co.uk.raldania.loko.model.placenew.app.PlaceNew readPlaceNew(android.os.Parcel parcel$$4) {
    co.uk.raldania.loko.model.placenew.app.PlaceNew placeNew$$1 = new co.uk.raldania.loko.model.placenew.app.PlaceNew();
    String website$$0 = parcel$$4.readString();
    placeNew$$1.setWebsite(website$$0);
    boolean wereDetailsDownloaded$$0 = parcel$$4.readInt() == 1;
    placeNew$$1.setWereDetailsDownloaded(wereDetailsDownloaded$$0);
    String phoneNumber$$0 = parcel$$4.readString();
    placeNew$$1.setPhoneNumber(phoneNumber$$0);
    boolean addressFromSearch$$0 = parcel$$4.readInt() == 1;
    placeNew$$1.setAddressFromSearch(addressFromSearch$$0);
    // Photo reference count: a negative value gives a null array and zero gives an empty array.
    // Otherwise each slot is filled after its own presence marker.
    int int$$1 = parcel$$4.readInt();
    GooglePhotosModel[] photoReference$$0;
    if (int$$1 < 0) {
      photoReference$$0 = null;
    } else {
      photoReference$$0 = new GooglePhotosModel[int$$1];
      for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
        GooglePhotosModel photosModel$$1;
        if (parcel$$4.readInt() == -1) {
          photosModel$$1 = null;
        } else {
          photosModel$$1 = readGooglePhotosModel(parcel$$4);
        }
        photoReference$$0[int$$2] = photosModel$$1;
      }
    }
    placeNew$$1.setPhotoReference(photoReference$$0);
    // Opening hours are read only when their marker is not -1.
    DetailsResponse.Result.OpeningHours openingHours$$1 = parcel$$4.readInt() == -1 ? null : readOpeningHours(parcel$$4);
    placeNew$$1.setOpeningHours(openingHours$$1);
    int priceRange$$0 = parcel$$4.readInt();
    placeNew$$1.setPriceRange(priceRange$$0);
    String address$$0 = parcel$$4.readString();
    placeNew$$1.setAddress(address$$0);
    // The maps set is rebuilt as a HashSet from a count and per-element markers. For example, the
    // sequence 2, 1, 7, -1 yields a set holding 7 and null. The original element order is not
    // kept.
    int int$$3 = parcel$$4.readInt();
    java.util.HashSet<Long> maps$$0;
    if (int$$3 < 0) {
      maps$$0 = null;
    } else {
      maps$$0 = new java.util.HashSet<Long>();
      for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
        Long long$$3;
        if (parcel$$4.readInt() < 0) {
          long$$3 = null;
        } else {
          long$$3 = parcel$$4.readLong();
        }
        maps$$0.add(long$$3);
      }
    }
    placeNew$$1.setMaps(maps$$0);
    String name$$0 = parcel$$4.readString();
    placeNew$$1.setName(name$$0);
    PhotoPlace photo$$0 = parcel$$4.readInt() == -1 ? null : readPhotoPlace(parcel$$4);
    placeNew$$1.setPhoto(photo$$0);
    String googlePlaceId$$0 = parcel$$4.readString();
    placeNew$$1.setGooglePlaceId(googlePlaceId$$0);
    // The events list uses the same count and marker layout as maps and is also rebuilt as a
    // HashSet.
    int int$$5 = parcel$$4.readInt();
    java.util.HashSet<Long> eventsList$$0;
    if (int$$5 < 0) {
      eventsList$$0 = null;
    } else {
      eventsList$$0 = new java.util.HashSet<Long>();
      for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
        Long long$$4;
        if (parcel$$4.readInt() < 0) {
          long$$4 = null;
        } else {
          long$$4 = parcel$$4.readLong();
        }
        eventsList$$0.add(long$$4);
      }
    }
    placeNew$$1.setEventsList(eventsList$$0);
    boolean insideHotEvent$$0 = parcel$$4.readInt() == 1;
    placeNew$$1.setInsideHotEvent(insideHotEvent$$0);
    String timezone$$0 = parcel$$4.readString();
    placeNew$$1.setTimezone(timezone$$0);
    boolean showBullseye$$0 = parcel$$4.readInt() == 1;
    placeNew$$1.setShowBullseye(showBullseye$$0);
    long long$$5 = parcel$$4.readLong();
    placeNew$$1.setId(long$$5);
    // Position is read as a Parcelable with this class's class loader so the LatLng class can be
    // resolved; a null written by writeParcelable reads back as null.
    com.google.android.gms.maps.model.LatLng position$$0 = (com.google.android.gms.maps.model.LatLng) parcel$$4.readParcelable(PlaceNew$$Parcelable.class.getClassLoader());
    placeNew$$1.setPosition(position$$0);
    int categoryId$$0 = parcel$$4.readInt();
    placeNew$$1.setCategoryId(categoryId$$0);
    return placeNew$$1;
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes 1 and then the place's fields, or only -1 for a null place, matching the check in the
   * Parcel constructor.
   */
  @Override
  public void writeToParcel(android.os.Parcel parcel$$6, int flags$$2) {
    if (placeNew$$0 == null) {
      parcel$$6.writeInt(-1);
    } else {
      parcel$$6.writeInt(1);
      writePlaceNew(placeNew$$0, parcel$$6, flags$$2);
    }
  }

  /**
   * Writes openNow as 1 or 0, then the period count (or -1 when periods are null), then each
   * period behind a 1 or -1 marker.
   */
  private void writeOpeningHours(DetailsResponse.Result.OpeningHours openingHours$$2, android.os.Parcel parcel$$3, int flags$$0) {
    parcel$$3.writeInt(openingHours$$2.isOpenNow() ? 1 : 0);
    if (openingHours$$2.getPeriods() == null) {
      parcel$$3.writeInt(-1);
    } else {
      parcel$$3.writeInt(openingHours$$2.getPeriods().length);
      for (DetailsResponse.Result.OpeningHours.Period period$$2 : openingHours$$2.getPeriods()) {
        if (period$$2 == null) {
          parcel$$3.writeInt(-1);
        } else {
          parcel$$3.writeInt(1);
          writeOpeningHoursPeriod(period$$2, parcel$$3, flags$$0);
        }
      }
    }
  }

  /**
   * The closing time goes first; readOpeningHoursPeriod depends on this order.
   */
  private void writeOpeningHoursPeriod(DetailsResponse.Result.OpeningHours.Period period$$3, android.os.Parcel parcel$$4, int flags$$1) {
    parcel$$4.writeSerializable(period$$3.getClosingTime());
    parcel$$4.writeSerializable(period$$3.getOpeningTime());
  }

  /**
   * The attribution count is -1 for a null array. The strings themselves are written without
   * markers because writeString accepts null.
   */
  private void writeGooglePhotosModel(GooglePhotosModel photosModel$$2, android.os.Parcel parcel$$5, int flags$$2) {
    parcel$$5.writeString(photosModel$$2.getPhotoReference());
    parcel$$5.writeInt(photosModel$$2.getWidth());
    if (photosModel$$2.getHtmlAtributions() == null) {
      parcel$$5.writeInt(-1);
    } else {
      parcel$$5.writeInt(photosModel$$2.getHtmlAtributions().length);
      for (String s$$1 : photosModel$$2.getHtmlAtributions()) {
        parcel$$5.writeString(s$$1);
      }
    }
    parcel$$5.writeInt(photosModel$$2.getHeight());
  }

  /**
   * The user id gets a 1 or -1 marker before its long so that readPhotoPlace can restore a null id
   * without reading a value that was never written.
   */
  private void writePhotoPlace(PhotoPlace photoPlace$$1, android.os.Parcel parcel$$6, int flags$$3) {
    parcel$$6.writeSerializable(photoPlace$$1.getThumbnail());
    parcel$$6.writeSerializable(photoPlace$$1.getEventSize());
    parcel$$6.writeSerializable(photoPlace$$1.getFullSize());
    parcel$$6.writeLong(photoPlace$$1.getId());
    if (photoPlace$$1.getUserId() == null) {
      parcel$$6.writeInt(-1);
    } else {
      parcel$$6.writeInt(1);
      parcel$$6.writeLong(photoPlace$$1.getUserId());
    }
    parcel$$6.writeString(photoPlace$$1.getAttributions());
  }

  /**
   * Writes every PlaceNew field in a fixed order that readPlaceNew mirrors. Adding a field means
   * adding a write here and a read at the same position there.
   */
  private void writePlaceNew(co.uk.raldania.loko.model.placenew.app.PlaceNew placeNew$$2, android.os.Parcel parcel$$7, int flags$$4) {
    parcel$$7.writeString(placeNew$$2.getWebsite());
    parcel$$7.writeInt(placeNew$$2.isWereDetailsDownloaded() ? 1 : 0);
    parcel$$7.writeString(placeNew$$2.getPhoneNumber());
    parcel$$7.writeInt(placeNew$$2.isAddressFromSearch() ? 1 : 0);
    if (placeNew$$2.getPhotoReference() == null) {
      parcel$$7.writeInt(-1);
    } else {
      parcel$$7.writeInt(placeNew$$2.getPhotoReference().length);
      for (GooglePhotosModel photosModel$$3 : placeNew$$2.getPhotoReference()) {
        if (photosModel$$3 == null) {
          parcel$$7.writeInt(-1);
        } else {
          parcel$$7.writeInt(1);
          writeGooglePhotosModel(photosModel$$3, parcel$$7, flags$$4);
        }
      }
    }
    if (placeNew$$2.getOpeningHours() == null) {
      parcel$$7.writeInt(-1);
    } else {
      parcel$$7.writeInt(1);
      writeOpeningHours(placeNew$$2.getOpeningHours(), parcel$$7, flags$$4);
    }
    // Price range is an int, so it is written bare with no null marker.
    parcel$$7.writeInt(placeNew$$2.getPriceRange());
    parcel$$7.writeString(placeNew$$2.getAddress());
    // Sets are written as their size followed by each element behind a 1 or -1 marker. The read
    // side rebuilds them as HashSets, so the iteration order used here is not preserved.
    if (placeNew$$2.getMaps() == null) {
      parcel$$7.writeInt(-1);
    } else {
      parcel$$7.writeInt(placeNew$$2.getMaps().size());
      for (Long l$$0 : placeNew$$2.getMaps()) {
        if (l$$0 == null) {
          parcel$$7.writeInt(-1);
        } else {
          parcel$$7.writeInt(1);
          parcel$$7.writeLong(l$$0);
        }
      }
    }
    parcel$$7.writeString(placeNew$$2.getName());
    if (placeNew$$2.getPhoto() == null) {
      parcel$$7.writeInt(-1);
    } else {
      parcel$$7.writeInt(1);
      writePhotoPlace(placeNew$$2.getPhoto(), parcel$$7, flags$$4);
    }
    parcel$$7.writeString(placeNew$$2.getGooglePlaceId());
    if (placeNew$$2.getEventsList() == null) {
      parcel$$7.writeInt(-1);
    } else {
      parcel$$7.writeInt(placeNew$$2.getEventsList().size());
      for (Long l$$1 : placeNew$$2.getEventsList()) {
        if (l$$1 == null) {
          parcel$$7.writeInt(-1);
        } else {
          parcel$$7.writeInt(1);
          parcel$$7.writeLong(l$$1);
        }
      }
    }
    parcel$$7.writeInt(placeNew$$2.isInsideHotEvent() ? 1 : 0);
    parcel$$7.writeString(placeNew$$2.getTimezone());
    parcel$$7.writeInt(placeNew$$2.isShowBullseye() ? 1 : 0);
    parcel$$7.writeLong(placeNew$$2.getId());
    // Flags are passed on so the position's own writeToParcel receives them.
    parcel$$7.writeParcelable(placeNew$$2.getPosition(), flags$$4);
    parcel$$7.writeInt(placeNew$$2.getCategoryId());
  }

  /**
   * Returns the wrapped place, which is null if a null place was written or wrapped.
   */
  @Override
  public co.uk.raldania.loko.model.placenew.app.PlaceNew getParcel() {
    return placeNew$$0;
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds instances of this wrapper
   * from a Parcel.
   */
  public static final PlaceNew$$Parcelable$Creator$$15 CREATOR = new PlaceNew$$Parcelable$Creator$$15();
}
