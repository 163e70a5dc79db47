/*
 * Request body with a map name and a public flag, which Gson writes under the keys name and
 * isPublic.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class CreateEditMapPost {
  @SerializedName("name")
  private String mName;

  @SerializedName("isPublic")
  private boolean isPbublic;

  public CreateEditMapPost(String name, boolean isPublic) {
    mName = name;
    isPbublic = isPublic;
  }
}
