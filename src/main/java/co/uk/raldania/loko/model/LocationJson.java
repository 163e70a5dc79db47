/*
 * Latitude and longitude pair mapped from the latitude and longitude JSON keys, which converts to
 * and from a Maps LatLng.
 */
package co.uk.raldania.loko.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class LocationJson {

    @SerializedName("latitude")
    private Double mLat;
    @SerializedName("longitude")
    private Double mLon;

    public LocationJson() {
    }

    public LocationJson(LatLng latLng) {
        mLat = latLng.latitude;
        mLon = latLng.longitude;
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }

    public LatLng getPosition() {
        // Unboxes both Doubles, so it throws NullPointerException if either coordinate was never
        // set.
        return new LatLng(getLat(), getLon());
    }

    public void setLat(Double mLat) {
        this.mLat = mLat;
    }

    public void setLon(Double mLon) {
        this.mLon = mLon;
    }
}
