/*
 * Phone sign-up body that extends the phone-and-password credentials with a country code, the
 * device, a device token and a value sent under language.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class RegisterPhoneNumberPost extends PhonePasswordPost {
  @SerializedName("device")
  private String mDevice;

  @SerializedName("device_token")
  private String mDeviceToken;

  @SerializedName("language")
  private String mVersion;

  @SerializedName("countryCode")
  private String mCountryCode;

  /**
   * Phone and password go to PhonePasswordPost, and the version argument is written under the
   * language key.
   */
  public RegisterPhoneNumberPost(String phone, String password, String countryCode, String device, String deviceToken, String version) {
    super(phone, password);
    mCountryCode = countryCode;
    mDevice = device;
    mDeviceToken = deviceToken;
    mVersion = version;
  }
}
