/*
 * Gson-mapped account record. It holds the account type, a device identifier and a device token,
 * read from the account_type, device and device_token keys, and has no setters.
 */
package co.uk.raldania.loko.model;

import co.uk.raldania.loko.enumeration.AccountType;

import com.google.gson.annotations.SerializedName;

public class Account {

    @SerializedName("account_type")
    AccountType accountType;

    @SerializedName("device")
    String device;

    @SerializedName("device_token")
    String deviceToken;

    public AccountType getAccountType() {
        return accountType;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
