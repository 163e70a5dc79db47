/*
 * Adds the isDefault flag to the basic map fields; the feed and own-map shapes extend it.
 */
package co.uk.raldania.loko.model.maps.json;

import com.google.gson.annotations.SerializedName;

public class MapJson extends MapBasicJson {
    @SerializedName("isDefault")
    private boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }
}
