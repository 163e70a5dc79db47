/*
 * Request body for a profile update that sends a username and a gender under matching keys.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class UserProfilePost {
  @SerializedName("username")
  private String mUsername;

  @SerializedName("gender")
  private String mGender;

  public UserProfilePost(String username, String gender, String avatar) {
    mUsername = username;
    mGender = gender;
  }
}
