/*
 * Price kinds that Gson reads from the JSON values range and discount.
 */
package co.uk.raldania.loko.enumeration;

import com.google.gson.annotations.SerializedName;

public enum CategoryPriceType {
    @SerializedName("range")
    PRICE_RANGE, @SerializedName("discount")
    DISCOUNT
}
