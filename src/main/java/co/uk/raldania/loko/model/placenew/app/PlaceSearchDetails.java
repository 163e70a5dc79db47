/*
 * Holds the basic search result for a place as a plain mutable bean. The conversion constructor
 * fills it from a PlaceSearchDetailsJson, and Parceler's BEAN mode makes it parcelable, moving the
 * data only through the getters and setters.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.model.placenew.json.PlaceSearchDetailsJson;

import org.parceler.Parcel;

/**
 * Basic information about the place that is returned by search
 */
@Parcel(Parcel.Serialization.BEAN)
public class PlaceSearchDetails {
    private String mAddress;
    private int mCategoryId;
    private double mDistance;
    private String mGooglePlaceId;
    private long mId;
    private double mLatitude;
    private double mLongitude;
    private String mName;

    /**
     * BEAN serialization needs this no-argument constructor, because the reading side of
     * PlaceSearchDetails$$Parcelable creates an empty instance and fills it through the setters.
     */
    public PlaceSearchDetails(){}

    /**
     * Copies each of the eight fields one to one, with no checks. jsonData must not be null, and
     * null strings such as a missing Google place id pass through unchanged.
     */
    public PlaceSearchDetails(PlaceSearchDetailsJson jsonData){
        setId(jsonData.getId());
        setLatitute(jsonData.getLatitute());
        setLongitude(jsonData.getLongitude());
        setCategoryId(jsonData.getCategoryId());
        setName(jsonData.getName());
        setAddress(jsonData.getAddress());
        setDistance(jsonData.getDistance());
        setGooglePlaceId(jsonData.getGooglePlaceId());
    }

    public String getAddress() {
        return mAddress;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public double getDistance() {
        return mDistance;
    }

    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public long getId() {
        return mId;
    }

    public double getLatitute() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        mGooglePlaceId = googlePlaceId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Writes mLatitude under the setter name setLatitute, which the parcel wrapper calls by that
     * exact spelling, so a rename must change both places.
     */
    public void setLatitute(double latitute) {
        mLatitude = latitute;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setName(String name) {
        mName = name;
    }
}
