/*
 * Request body for a feedback message that holds a category, the feedback text, the sender's email
 * and a version string, each of which Gson writes under its own JSON key.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class FeedbackPost {

  @SerializedName("category")
  private String mCategory;

  @SerializedName("feedback")
  private String mFeedback;

  @SerializedName("email")
  private String mEmail;

  @SerializedName("version")
  private String mVersion;

  public FeedbackPost(String category, String feedback, String email, String version) {
    mCategory = category;
    mFeedback = feedback;
    mEmail = email;
    mVersion = version;
  }
}
