/*
 * Body that sends a password token under password_token together with the new password, which
 * PasswordPost holds.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.PasswordPost;

import com.google.gson.annotations.SerializedName;

public class NewPasswordPost extends PasswordPost {
  @SerializedName("password_token")
  private String mPasswordToken;

  public NewPasswordPost(String passwordToken, String password) {
    super(password);
    mPasswordToken = passwordToken;
  }

}
