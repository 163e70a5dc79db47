/*
 * Holds the map fields shared by every map JSON shape. Gson fills each field from the key in its
 * SerializedName, and the subclasses add their own keys on top.
 */
package co.uk.raldania.loko.model.maps.json;

import com.google.gson.annotations.SerializedName;

public class MapBasicJson {
    @SerializedName("id")
    private long mMapId;

    @SerializedName("name")
    private String mName;

    @SerializedName("numberOfPlaces")
    private int numberOfPlaces;

    @SerializedName("isPublic")
    private boolean isPublic;

    public long getMapId() {
        return mMapId;
    }

    public String getMapName() {
        return mName;
    }

    public int getNumberOfPlaces() {
        return numberOfPlaces;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
