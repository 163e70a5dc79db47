/*
 * Gson target for a pair of map corners: bottomLeft and topRight are each read into a
 * LocationShortJson, and either getter returns null when its key is absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.LocationShortJson;

import com.google.gson.annotations.SerializedName;

public class MapBoundsResponse {

    @SerializedName("bottomLeft")
    private LocationShortJson mBottomLeft;
    @SerializedName("topRight")
    private LocationShortJson mTopRight;

    public LocationShortJson getBottomLeft() {
        return mBottomLeft;
    }

    public LocationShortJson getTopRight() {
        return mTopRight;
    }

}
