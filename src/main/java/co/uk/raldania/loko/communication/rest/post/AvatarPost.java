/*
 * Request body that collects avatar parts into a list, which Gson sends under the key parts.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.AvatarPartPost;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvatarPost {
  @SerializedName("parts")
  private ArrayList<AvatarPartPost> mAvatarsPart;

  public AvatarPost() {
    mAvatarsPart = new ArrayList<>();
  }

  /**
   * Parts are appended in call order, and Gson keeps that order in the JSON array.
   */
  public void addPart(AvatarPartPost avatarPartPost) {
    mAvatarsPart.add(avatarPartPost);
  }
}
