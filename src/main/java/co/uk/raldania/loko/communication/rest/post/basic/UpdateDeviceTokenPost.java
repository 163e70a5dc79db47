/*
 * Request body pairing a device identifier with its token and a language string, each sent under
 * its own key; RegisterProviderPost reuses it unchanged.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

/**
 * Post for sending a new device token
 */
public class UpdateDeviceTokenPost {

    @SerializedName("device")
    private String mDevice;

    @SerializedName("device_token")
    private String mDeviceToken;

    @SerializedName("language")
    private String mLanguage;

    /**
     * Every argument is stored as given, nulls included.
     */
    public UpdateDeviceTokenPost(String device, String deviceToken, String language) {
        mDevice = device;
        mDeviceToken = deviceToken;
        mLanguage = language;
    }
}
