/*
 * Two price kinds for an event, each tied to a JSON name that Gson reads and that
 * getSerializedName repeats by hand.
 */
package co.uk.raldania.loko.enumeration;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum PriceTypeEvent {
    @SerializedName("price_range")
    PRICE_RANGE,
    @SerializedName("price_discount")
    DISCOUNT_RANGE;

    @NonNull
    public String getSerializedName(){
        switch (this){
            case PRICE_RANGE:
                return "price_range";
            case DISCOUNT_RANGE:
                return "price_discount";
            // No current constant reaches this branch; a new constant without a case would report
            // "price_range".
            default:
                return "price_range";
        }
    }
}
