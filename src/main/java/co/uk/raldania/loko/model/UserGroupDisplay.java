package co.uk.raldania.loko.model;

import co.uk.raldania.loko.model.userOnMap.UserOnMapCity;
import co.uk.raldania.loko.model.userOnMap.UserOnMapCountry;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A class to store the location and count of the number of
 * users in a city or country.
 */
public class UserGroupDisplay implements ClusterItem {
    /**
     * Count and position are fixed at construction. The clustering library reads the position
     * through getPosition.
     */
    private int mCount;
    private LatLng mLatLang;

    /**
     * Copies the city's coordinates and user count.
     */
    public UserGroupDisplay(UserOnMapCity city) {
        mLatLang = new LatLng(city.getLat(), city.getLon());
        mCount = city.getCount();
    }

    /**
     * Copies the country's coordinates and user count.
     */
    public UserGroupDisplay(UserOnMapCountry country) {
        mLatLang = new LatLng(country.getLat(), country.getLon());
        mCount = country.getCount();
    }

    public int getCount() {
        return mCount;
    }

    @Override
    public LatLng getPosition() {
        return mLatLang;
    }
}
