/*
 * Request body with a latitude and longitude pair; boxed Doubles let either coordinate be null.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class LocationPost {

    @SerializedName("lat")
    private Double mLat;

    @SerializedName("lon")
    private Double mLon;

    public LocationPost(Double lat, Double lon) {
        mLat = lat;
        mLon = lon;
    }
}
