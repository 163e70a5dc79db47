/*
 * Sign-up body carrying a Facebook token together with the device, its device token and a value
 * sent under language.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class RegisterFacebookPost {

  @SerializedName("facebook_token")
  private String mFacebookToken;

  @SerializedName("device")
  private String mDevice;

  @SerializedName("device_token")
  private String mDeviceToken;

  @SerializedName("language")
  private String mVersion;

  /**
   * The version argument is stored in mVersion, which Gson writes under the language key.
   */
  public RegisterFacebookPost(String facebookToken, String device, String deviceToken, String version) {
    mFacebookToken = facebookToken;
    mDevice = device;
    mDeviceToken = deviceToken;
    mVersion = version;
  }
}
