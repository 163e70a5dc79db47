/*
 * Where a place comes from, Google or manual entry, with the JSON text Gson reads and
 * getSerializedName returns.
 */
package co.uk.raldania.loko.enumeration;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum TypePlace {
    @SerializedName("google_place")
    GOOGLE_PLACE,
    @SerializedName("manual_place")
    MANUAL_PLACE;

    @NonNull
    public String getSerializedName(){
        switch (this){
            case GOOGLE_PLACE:
                return "google_place";
            case MANUAL_PLACE:
                return "manual_place";
            // No current constant reaches this branch; a new constant without a case would report
            // "manual_place".
            default:
                return "manual_place";
        }
    }

}
