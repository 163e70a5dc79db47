/*
 * Request body that sends a username, a display name and a description, each under its own JSON
 * key, all set once in the constructor.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class UserUsernamePost {
  @SerializedName("username")
  private String mUsername;

  @SerializedName("displayName")
  private String mDisplayName;

  @SerializedName("description")
  private String mDescription;

  public UserUsernamePost(String mUsername, String mDisplayName, String mDescription){
    this.mUsername = mUsername;
    this.mDisplayName = mDisplayName;
    this.mDescription = mDescription;
  }
}
