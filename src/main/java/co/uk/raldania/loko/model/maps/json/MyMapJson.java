/*
 * Extends a map with the count of users it is shared with, read from numberOfSharingUsers.
 */
package co.uk.raldania.loko.model.maps.json;

import com.google.gson.annotations.SerializedName;

public class MyMapJson extends MapJson {
    @SerializedName("numberOfSharingUsers")
    private int mNumberOfSharingUsers;

    public int getNumberOfSharingUsers() {
        return mNumberOfSharingUsers;
    }
}
