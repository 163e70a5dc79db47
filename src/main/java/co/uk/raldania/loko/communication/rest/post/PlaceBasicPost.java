/*
 * Request body describing a place. It adds a category, an address, contact details, opening
 * periods, a timezone and a location to the type and name that PlaceTypeNamePost holds. The
 * constructor is the only member here that sets these fields.
 */
package co.uk.raldania.loko.communication.rest.post;

import co.uk.raldania.loko.communication.rest.post.basic.LocationPost;
import co.uk.raldania.loko.communication.rest.post.basic.PlaceTypeNamePost;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse;

import com.google.gson.annotations.SerializedName;

public class PlaceBasicPost extends PlaceTypeNamePost {

  @SerializedName("categoryId")
  private int mCategoryId;

  @SerializedName("address")
  private String mAddress;

  @SerializedName("phoneNumber")
  private String mPhoneNumber;

  @SerializedName("placeId")
  private String mPlaceId;

  @SerializedName("website")
  private String mWebsite;

  /**
   * The opening periods reuse the DetailsResponse period type, so Gson writes them with that
   * type's field names.
   */
  @SerializedName("openingHours")
  private DetailsResponse.Result.OpeningHours.Period[] mOpeningHours;

  @SerializedName("timezone")
  private String mTimezone;

  @SerializedName("location")
  private LocationPost mLocation;

  public PlaceBasicPost(String type, String name, int categoryId, Double latitude, Double longitude, String address, String placeId, String phoneNumber, String website, String timeZone, DetailsResponse.Result.OpeningHours.Period[] openingHours){
    super(type, name);
    // Latitude and longitude are wrapped into a LocationPost, which Gson nests as the location
    // object.
    mLocation = new LocationPost(latitude, longitude);
    mAddress = address;
    mPlaceId = placeId;
    mCategoryId = categoryId;
    mPhoneNumber = phoneNumber;
    mWebsite = website;
    mTimezone = timeZone;
    mOpeningHours = openingHours;
  }
}
