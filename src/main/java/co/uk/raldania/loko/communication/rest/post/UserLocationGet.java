/*
 * Location query bounded by a rectangle given by its top-left and bottom-right corners, plus the
 * zoom level handed to UserLocationGroupByGet. The object is serialized by Gson and can also be
 * written to an Android Parcel.
 */
package co.uk.raldania.loko.communication.rest.post;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.communication.rest.post.basic.UserLocationGroupByGet;

import com.google.gson.annotations.SerializedName;

public class UserLocationGet extends UserLocationGroupByGet implements Parcelable {


  @SerializedName("topLeftLatitude")
  private Double mTopLeftLatitude;

  @SerializedName("topLeftLongitude")
  private Double mTopLeftLongitude;

  @SerializedName("bottomRightLongitude")
  private Double mBottomRightLongitude;

  @SerializedName("bottomRightLatitude")
  private Double mBottomRightLatitude;

  /**
   * Zoom-only form, in which all four corners stay null.
   */
  public UserLocationGet(float zoomLevel) {
    this(zoomLevel, null, null, null, null);
  }

  /**
   * In the argument order, longitude comes before latitude for each corner.
   */
  public UserLocationGet(float zoomLevel, Double topLeftLongitude, Double topLeftLatitude, Double bottomRightLongitude, Double bottomRightLatitude) {
    super(zoomLevel);
    mTopLeftLongitude = topLeftLongitude;
    mBottomRightLongitude = bottomRightLongitude;
    mTopLeftLatitude = topLeftLatitude;
    mBottomRightLatitude = bottomRightLatitude;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Double getBottomRightLatitude() {
    return mBottomRightLatitude;
  }

  public Double getBottomRightLongitude() {
    return mBottomRightLongitude;
  }

  public Double getTopLeftLatitude() {
    return mTopLeftLatitude;
  }

  public Double getTopLeftLongitude() {
    return mTopLeftLongitude;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getGroupBy().getmGroupBy());
    dest.writeDouble(mTopLeftLongitude);
    dest.writeDouble(mBottomRightLongitude);
    dest.writeDouble(mTopLeftLatitude);
    dest.writeDouble(mBottomRightLatitude);

  }
}
