/*
 * Business sign-up body that nests a full RegisterPost under registration and adds the website,
 * business name, address, contact name and phone at the top level.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class RegisterBusinessPost {

  /**
   * Gson writes the nested RegisterPost, including its inherited email and password fields, as a
   * JSON object inside this one.
   */
  @SerializedName("registration")
  private RegisterPost mRegisterPost;

  @SerializedName("website")
  private String mWebsite;

  @SerializedName("businessName")
  private String mBusinessName;

  @SerializedName("address")
  private String mAddress;

  @SerializedName("contactName")
  private String mContactName;

  @SerializedName("phone")
  private String mPhone;

  public RegisterBusinessPost(RegisterPost registerPost, String website, String businessName, String address, String contactName, String phone) {
    mRegisterPost = registerPost;
    mWebsite = website;
    mBusinessName = businessName;
    mAddress = address;
    mContactName = contactName;
    mPhone = phone;
  }
}
