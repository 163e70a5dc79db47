/*
 * Adds the owning user's id, read from the userId key, to the map fields.
 */
package co.uk.raldania.loko.model.maps.json;

import com.google.gson.annotations.SerializedName;

public class MapFeedJson extends MapJson {
    @SerializedName("userId")
    private long mUserId;

    public long getUserId() {
        return mUserId;
    }
}
