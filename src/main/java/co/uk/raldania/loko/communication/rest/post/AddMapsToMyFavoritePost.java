/*
 * Request body carrying a set of map ids, which Gson writes as a JSON array under the key mapIds.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AddMapsToMyFavoritePost {
  @SerializedName("mapIds")
  private Set<Long> mMapsIds;

  public AddMapsToMyFavoritePost(Set<Long> mapsIds) {
    mMapsIds = mapsIds;
  }
}
