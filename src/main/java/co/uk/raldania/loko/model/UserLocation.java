/*
 * A user location extends LocationJson with a city and a country, serialized under "city" and
 * "country". The coordinates-only constructor leaves both null until their setters are called.
 */
package co.uk.raldania.loko.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A user's location containing country and city information.
 */
public class UserLocation extends LocationJson {
    @SerializedName("city")
    private String mCity;
    @SerializedName("country")
    private String mCountry;

    public UserLocation(LatLng coordinates) {
        super(coordinates);
    }

    public UserLocation(LatLng coordinates, String city, String country) {
        super(coordinates);
        mCity = city;
        mCountry = country;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCountry(String country) {
        mCountry = country;
    }
}
