/*
 * Pairs the basic map fields with a full owner object parsed from the nested user key.
 */
package co.uk.raldania.loko.model.maps.json;

import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

public class MapWithUserJson extends MapBasicJson {

    @SerializedName("user")
    private UserJson mMapOwner;

    public UserJson getMapOwner() {
        return mMapOwner;
    }
}
