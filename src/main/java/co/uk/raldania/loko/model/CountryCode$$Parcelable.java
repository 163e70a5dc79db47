/*
 * Parcelable wrapper that carries a CountryCode across Android parcels and hands it back through
 * getParcel. Writing puts a presence marker, then the country code, image path and prefix as
 * strings. Reading consumes the same values in the same order, so both sides must change together.
 */
package co.uk.raldania.loko.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CountryCode$$Parcelable implements Parcelable, ParcelWrapper<CountryCode> {

    public CountryCode$$Parcelable(Parcel parcel) {
        // A marker of -1 means the wrapped value was null; any other value means the three strings
        // follow.
        countryCode = parcel.readInt() == -1 ? null : readCountryCode(parcel);
    }

    public CountryCode$$Parcelable(CountryCode input) {
        countryCode = input;
    }

    private CountryCode countryCode;

    private CountryCode readCountryCode(Parcel parcel) {
        CountryCode countryCode = new CountryCode();
        countryCode.setCountryCode(parcel.readString());
        countryCode.setImagePath(parcel.readString());
        countryCode.setPrefixNumber(parcel.readString());
        return countryCode;
    }

    private void writeCountryCode(CountryCode countryCode, Parcel parcel, int i) {
        parcel.writeString(countryCode.getCountryCode());
        parcel.writeString(countryCode.getImagePath());
        parcel.writeString(countryCode.getPrefixNumber());
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances.
     */
    public static final CountryCode$$Parcelable$Creator$$1 CREATOR = new CountryCode$$Parcelable$Creator$$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CountryCode getParcel() {
        return countryCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (countryCode == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCountryCode(countryCode, parcel, flags);
        }
    }
}
