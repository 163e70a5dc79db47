/*
 * Body that sends a visibility setting as the string that VisibilityType gives for requests.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.enumeration.VisibilityType;

import com.google.gson.annotations.SerializedName;

public class UserVisibilityPost {
  @SerializedName("visibility")
  private String mVisibility;

  /**
   * A null visibility throws NullPointerException here.
   */
  public UserVisibilityPost(VisibilityType visibility) {
    mVisibility = visibility.getStringForRequest();
  }
}
