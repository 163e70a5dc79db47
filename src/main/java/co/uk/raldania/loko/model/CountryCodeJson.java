/*
 * Gson-mapped country code and prefix read from the countryCode and prefix keys; CountryCode
 * copies both in its constructor.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.SerializedName;

public class CountryCodeJson {

    @SerializedName("countryCode")
    private String mCountryCode;

    @SerializedName("prefix")
    private String mPrefix;

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPrefix() {
        return mPrefix;
    }
}
