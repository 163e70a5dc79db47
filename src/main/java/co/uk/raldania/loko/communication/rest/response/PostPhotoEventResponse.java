/*
 * Gson target for a photo reply: id, status and the originalUrl and url keys, which Gson parses
 * into java.net.URL objects; absent keys leave null, or 0 for id.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class PostPhotoEventResponse {

    @SerializedName("id")
    long mId;
    @SerializedName("originalUrl")
    URL mOriginalUrl;
    @SerializedName("status")
    String mStatus;
    @SerializedName("url")
    URL mUrl;

    public long getId() {
        return mId;
    }

    public URL getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getStatus() {
        return mStatus;
    }

    public URL getUrl() {
        return mUrl;
    }

}
