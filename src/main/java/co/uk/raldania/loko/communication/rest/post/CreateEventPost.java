/*
 * Event request body that adds a subcategory, a description and a price type to the fields kept by
 * CreateEventBasicPost. Gson writes inherited fields too, so all of them travel in one JSON
 * object.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.CreateEventBasicPost;

import com.google.gson.annotations.SerializedName;

public class CreateEventPost extends CreateEventBasicPost {
  @SerializedName("subcategory")
  protected Integer mSubcategoryId;

  @SerializedName("description")
  protected String mDescription;

  @SerializedName("price_type")
  protected String mPriceType;

  public CreateEventPost() {
    super();
  }

  /**
   * Name, start and end times, price and level go to the superclass, and the int subcategory is
   * boxed into the Integer field.
   */
  public CreateEventPost(int mSubcategoryId, String level, String mPriceType, String mName, String mStartsAt, String mEndsAt, int mPrice, String mDescription) {
    super(mName, mStartsAt, mEndsAt, mPrice, level);
    this.mSubcategoryId = mSubcategoryId;
    this.mPriceType = mPriceType;
    this.mDescription = mDescription;
  }
}
