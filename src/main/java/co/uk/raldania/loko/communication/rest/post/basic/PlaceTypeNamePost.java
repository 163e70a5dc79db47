/*
 * Request body that sends an inherited "name" and its own "place_type" as sibling JSON keys.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class PlaceTypeNamePost extends NameJson {
    @SerializedName("place_type")
    private String mPlaceType;

    /**
     * Arguments come in the order place type first, then name.
     */
    public PlaceTypeNamePost(String placeType, String name) {
        super(name);
        mPlaceType = placeType;
    }

}
