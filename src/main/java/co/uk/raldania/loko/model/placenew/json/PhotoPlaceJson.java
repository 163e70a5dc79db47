/*
 * Gson model for a place photo: attribution text, three image URLs of different sizes, a photo id
 * and a user id.
 */
package co.uk.raldania.loko.model.placenew.json;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class PhotoPlaceJson{

    @SerializedName("attributions")
    private String mAttributions;

    @SerializedName("eventSize")
    private URL mEventSizeUrl;

    @SerializedName("fullSize")
    private URL mFullSizeUrl;

    @SerializedName("id")
    private long mId;

    @SerializedName("thumbnail")
    private URL mThumbnailUrl;

    /**
     * Boxed, so it stays null when the key is absent. The primitive mId, by contrast, defaults to
     * 0.
     */
    @SerializedName("userId")
    private Long mUserId;

    public String getAttributions() {
        return mAttributions;
    }

    public URL getEventSizeUrl() {
        return mEventSizeUrl;
    }

    public URL getFullSizeUrl() {
        return mFullSizeUrl;
    }

    public long getId() {
        return mId;
    }

    public URL getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public Long getUserId() {
        return mUserId;
    }
}
