/*
 * Map position reply split into three arrays of countries, cities and individual users. Each array
 * comes from its own JSON key and is returned as the same instance.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.userOnMap.UserOnMap;
import co.uk.raldania.loko.model.userOnMap.UserOnMapCity;
import co.uk.raldania.loko.model.userOnMap.UserOnMapCountry;

import com.google.gson.annotations.SerializedName;

public class GetUsersPositionsResponse {
    /**
     * Any of the three arrays may be null when the reply omits its key, so callers should check
     * each one.
     */
    @SerializedName("countries")
    private UserOnMapCountry[] mCountries;
    @SerializedName("cities")
    private UserOnMapCity[] mCities;
    @SerializedName("users")
    private UserOnMap[] mUsers;

    public UserOnMapCity[] getCities() {
        return mCities;
    }

    public UserOnMapCountry[] getCountries() {
        return mCountries;
    }

    public UserOnMap[] getUsers() {
        return mUsers;
    }
}
