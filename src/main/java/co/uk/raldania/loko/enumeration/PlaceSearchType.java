/*
 * Kinds of place search, each with the JSON text that Gson reads and that getSerializedName
 * returns by hand.
 */
package co.uk.raldania.loko.enumeration;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum PlaceSearchType {
    @SerializedName("address")
    SEARCH_ADDRESS,
    @SerializedName("place")
    SEARCH_PLACE;

    @NonNull
    public String getSerializedName(){
        switch (this){
            case SEARCH_ADDRESS:
                return "address";
            case SEARCH_PLACE:
                return "place";
            // No current constant reaches this branch; a constant added without its own case would
            // report "place".
            default:
                return "place";
        }
    }
}
