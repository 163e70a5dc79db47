/*
 * Event body that adds a place id to CreateEventPost and offers chainable setters. A caller can
 * start from the no-argument constructor and fill in only the fields it needs before Gson
 * serializes the object.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class EditEventPut extends CreateEventPost{
  @SerializedName("placeId")
  private Long mPlaceId;

  public EditEventPut() {
    super();
  }

  /**
   * The place id arrives as text and is parsed with Long.parseLong, which throws
   * NumberFormatException for null or non-numeric input.
   */
  public EditEventPut(int mSubcategoryId, String level, String mPriceType, String mName, String mStartsAt, String mEndsAt, int mPrice, String mDescription, String mPlaceId) {
    super(mSubcategoryId, level, mPriceType, mName, mStartsAt, mEndsAt, mPrice, mDescription);
    this.mPlaceId = Long.parseLong(mPlaceId);
  }
  /**
   * Each setter returns this so that calls chain, for example new
   * EditEventPut().setName(n).setPrice(p).setPlaceId(id).
   */
  public EditEventPut setDescription(String mDescription){
    this.mDescription = mDescription;
    return this;
  }
  public EditEventPut setEndsAt(String mEndsAt){
    this.mEndsAt = mEndsAt;
    return this;
  }
  public EditEventPut setName(String mName){
    this.mName = mName;
    return this;
  }
  public EditEventPut setPlaceId(long mPlaceId){
    this.mPlaceId = mPlaceId;
    return this;
  }
  public EditEventPut setPrice(Integer mPrice){
    this.mPrice = mPrice;
    return this;
  }
  public EditEventPut setPriceType(String mPriceType){
    this.mPriceType = mPriceType;
    return this;
  }
  public EditEventPut setPrivacy(String mPrivacy){
    this.mPrivacy = mPrivacy;
    return this;
  }
  public EditEventPut setStartsAt(String mStartsAt){
    this.mStartsAt = mStartsAt;
    return this;
  }
  public EditEventPut setSubcateroyId(Integer mSubcategoryId){
    this.mSubcategoryId = mSubcategoryId;
    return this;
  }
}
