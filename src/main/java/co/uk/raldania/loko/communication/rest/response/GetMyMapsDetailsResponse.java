/*
 * Summary of the user's maps, made of two counters plus the list of the user's own maps, each
 * mapped from its JSON key.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.maps.json.MyMapJson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyMapsDetailsResponse {
    /**
     * These primitive ints read 0 when their key is missing, whereas the list stays null.
     */
    @SerializedName("favoritesCount")
    int mFavouritesCount;

    @SerializedName("sharedWithMeCount")
    int mSharedWithMeCount;

    @SerializedName("myMaps")
    List<MyMapJson> mMapsJson;

    public int getFavouritesCount() {
        return mFavouritesCount;
    }

    public List<MyMapJson> getMapsJson() {
        return mMapsJson;
    }

    public int getSharedWithMeCount() {
        return mSharedWithMeCount;
    }
}
