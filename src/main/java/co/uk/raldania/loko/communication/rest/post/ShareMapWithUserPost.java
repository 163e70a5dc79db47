/*
 * Request body that pairs a set of map ids with a set of user ids, sent as userMapIds and
 * sharingWith.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class ShareMapWithUserPost {
  @SerializedName("userMapIds")
  private Set<Long> mMapIds;
  @SerializedName("sharingWith")
  private Set<Long> mUserIds;

  public ShareMapWithUserPost(Set<Long> mapIds, Set<Long> userIds) {
    mMapIds = mapIds;
    mUserIds = userIds;
  }

}
