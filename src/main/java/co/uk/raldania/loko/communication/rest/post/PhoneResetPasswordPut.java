/*
 * Extends the phone-and-password body with a code field, so one JSON object carries the phone
 * number, the password and the code.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class PhoneResetPasswordPut extends PhonePasswordPost {
  @SerializedName("code")
  private String code;

  public PhoneResetPasswordPut(String phone, String password, String code) {
    super(phone, password);
    this.code = code;
  }
}
