/*
 * Credentials body that pairs an email, sent under the key email, with the password that
 * PasswordPost holds and serializes.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.PasswordPost;

import com.google.gson.annotations.SerializedName;

public class EmailPasswordPost extends PasswordPost {
  @SerializedName("email")
  private String mEmail;

  public EmailPasswordPost(String email, String passord) {
    super(passord);
    mEmail = email;
  }
}
