/*
 * Credentials body that pairs a phone number, sent under phoneNumber, with the password from
 * PasswordPost; other request bodies extend it.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.PasswordPost;

import com.google.gson.annotations.SerializedName;

public class PhonePasswordPost extends PasswordPost {
  @SerializedName("phoneNumber")
  private String phone;

  public PhonePasswordPost(String phone, String password) {
    super(password);
    this.phone = phone;
  }
}
