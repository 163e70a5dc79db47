/*
 * Request body carrying a set of user map ids, which Gson writes as a JSON array under userMapIds.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AssignPlaceToMapsPost {
  @SerializedName("userMapIds")
  private Set<Long> userMapsId;

  public AssignPlaceToMapsPost(Set<Long> userMapsId) {
    this.userMapsId = userMapsId;
  }
}
