/*
 * Request body carrying a set of user ids, sent as a JSON array under unshareWith.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class UnshareMapWithUserPost {

  @SerializedName("unshareWith")
  private Set<Long> mUserIds;

  public UnshareMapWithUserPost( Set<Long> userIds) {
    mUserIds = userIds;
  }

}
