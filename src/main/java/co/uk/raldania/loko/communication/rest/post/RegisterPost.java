/*
 * Email sign-up body that adds the device, a device token and a value sent under language to the
 * email and password from EmailPasswordPost; RegisterBusinessPost nests it.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class RegisterPost extends EmailPasswordPost{

  @SerializedName("device")
  private String mDevice;

  @SerializedName("device_token")
  private String mDeviceToken;

  @SerializedName("language")
  private String mVersion;

  public RegisterPost(String email, String passoword, String device, String deviceToken, String version) {
    super(email, passoword);
    mDevice = device;
    mDeviceToken = deviceToken;
    mVersion = version;
  }
}
