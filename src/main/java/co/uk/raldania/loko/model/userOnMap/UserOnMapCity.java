/*
 * A city-level grouping read by Gson from the JSON keys count and name, added to LocationJson's
 * position; both fields stay null when their keys are absent.
 */
package co.uk.raldania.loko.model.userOnMap;

import co.uk.raldania.loko.model.LocationJson;

import com.google.gson.annotations.SerializedName;

public class UserOnMapCity extends LocationJson {
    @SerializedName("count")
    private Integer mCount;

    @SerializedName("name")
    private String mName;

    public Integer getCount() {
        return mCount;
    }

    public String getmName() {
        return mName;
    }
}
