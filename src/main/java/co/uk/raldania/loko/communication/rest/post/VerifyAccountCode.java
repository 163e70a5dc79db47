/*
 * Verification body that adds a code to the phone number PhonePost holds, so both go out in one
 * JSON object.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.PhonePost;

import com.google.gson.annotations.SerializedName;

public class VerifyAccountCode extends PhonePost {

  @SerializedName("code")
  private String code;

  public VerifyAccountCode(String phone, String code) {
    super(phone);
    this.code = code;
  }
}
