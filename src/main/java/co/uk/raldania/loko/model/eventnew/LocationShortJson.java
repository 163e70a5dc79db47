/*
 * Gson-mapped pair of lon and lat values that converts to a Maps LatLng and compares equal by both
 * coordinate values.
 */
package co.uk.raldania.loko.model.eventnew;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class LocationShortJson {

    @SerializedName("lon")
    private Double mLon;
    @SerializedName("lat")
    private Double mLat;



    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }

    /**
     * Both coordinates must be non-null, because LatLng takes primitive doubles and unboxing a
     * null throws.
     */
    public LatLng getPosition() {
        return new LatLng(mLat, mLon);
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof LocationShortJson) {
            LocationShortJson locationShort = (LocationShortJson) o;
            return locationShort.getLat().equals(mLat) && locationShort.getLon().equals(mLon);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based only on the coordinates, so that equal locations hash alike
        int hash = 0;
        // String.valueOf turns a null coordinate into "null", so hashing still works when a value
        // is missing.
        hash = hash * 31 + String.valueOf(mLat).hashCode() + String.valueOf(mLon).hashCode();
        return hash;
    }
}
