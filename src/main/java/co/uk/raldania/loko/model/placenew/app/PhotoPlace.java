/*
 * A bean for a place photo: three image URLs at different sizes, an id, an optional user id and
 * attribution text. It is marked for bean-style Parceler serialization, so PhotoPlace$$Parcelable
 * reads and writes it only through these getters and setters. The second constructor fills it from
 * a PhotoPlaceJson.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.model.placenew.json.PhotoPlaceJson;

import java.net.URL;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class PhotoPlace {
    private URL thumbnail;
    private URL eventSize;
    private URL fullSize;
    private long id;
    /**
     * Boxed, so a missing user id stays null, while the primitive id defaults to 0 when never set.
     */
    private Long userId;
    private String attributions;

    /**
     * The parcel reader needs this empty constructor; it builds a blank instance and then fills
     * each field through the setters.
     */
    public PhotoPlace() {

    }

    /**
     * Copies every field from the JSON object through the setters, so any check added to a setter
     * also applies here.
     */
    public PhotoPlace(PhotoPlaceJson placePhotoJson) {
        setId(placePhotoJson.getId());
        setThumbnail(placePhotoJson.getThumbnailUrl());
        setEventSize(placePhotoJson.getEventSizeUrl());
        setFullSize(placePhotoJson.getFullSizeUrl());
        setUserId(placePhotoJson.getUserId());
        setAttributions(placePhotoJson.getAttributions());
    }

    public String getAttributions() {
        return attributions;
    }

    public URL getEventSize() {
        return eventSize;
    }

    public URL getFullSize() {
        return fullSize;
    }

    public long getId() {
        return id;
    }

    public URL getThumbnail() {
        return thumbnail;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAttributions(String attributions) {
        this.attributions = attributions;
    }

    public void setEventSize(URL eventSize) {
        this.eventSize = eventSize;
    }

    public void setFullSize(URL fullSize) {
        this.fullSize = fullSize;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setThumbnail(URL thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
