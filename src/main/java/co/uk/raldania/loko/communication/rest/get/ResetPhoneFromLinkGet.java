/*
 * Gson-mapped holder for a phone reset payload: the JSON keys phoneNumber, countryCode and code
 * fill three private fields, which are read only through the getters.
 */
package co.uk.raldania.loko.communication.rest.get;

import com.google.gson.annotations.SerializedName;

public class ResetPhoneFromLinkGet {

    @SerializedName("phoneNumber")
    private String phone;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

}
