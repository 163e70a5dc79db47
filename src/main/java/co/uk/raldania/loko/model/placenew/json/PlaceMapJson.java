package co.uk.raldania.loko.model.placenew.json;

import com.google.gson.annotations.SerializedName;

/**
 * Place of a map: the display fields plus name and address.
 */
public class PlaceMapJson extends PlaceDisplayJson {
    @SerializedName("name")
    private String mName;
    @SerializedName("address")
    private String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }
}
