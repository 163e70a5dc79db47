/*
 * Request body for looking up friends by a Facebook token, by a list of phone numbers, or by both.
 */
package co.uk.raldania.loko.communication.rest.post;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchFriendsPost {

  /**
   * Either field may be null, as the Nullable annotations mark.
   */
  @SerializedName("facebookToken")
  @Nullable
  private String mFacebookToken;

  @SerializedName("phoneNumbers")
  @Nullable
  private List<String> mPhoneList;

  public FetchFriendsPost(String facebookToken, List<String> phoneList) {
    mFacebookToken = facebookToken;
    mPhoneList = phoneList;
  }
}
