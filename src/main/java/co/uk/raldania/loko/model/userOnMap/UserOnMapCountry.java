/*
 * A country-level grouping read by Gson, adding only a count to LocationJson's position; the count
 * is null when the key is absent.
 */
package co.uk.raldania.loko.model.userOnMap;

import co.uk.raldania.loko.model.LocationJson;

import com.google.gson.annotations.SerializedName;

public class UserOnMapCountry extends LocationJson {
    @SerializedName("count")
    private Integer mCount;

    public Integer getCount() {
        return mCount;
    }
}
