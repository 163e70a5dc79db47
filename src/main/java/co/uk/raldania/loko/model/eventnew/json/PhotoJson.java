/*
 * Holds one photo record as read by Gson: an id, a creation time, a user and two URLs, url and
 * originalUrl. Gson builds each URL object from its JSON string, so a malformed URL string makes
 * the whole parse fail.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.Date;

public class PhotoJson {
    @SerializedName("createdAt")
    private Date mCreatedAt;

    @SerializedName("id")
    private long mId;

    @SerializedName("originalUrl")
    private URL mOriginalUrl;

    @SerializedName("url")
    private URL mUrl;

    @SerializedName("user")
    private UserJson mUser;

    public PhotoJson() {
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public long getId() {
        return mId;
    }

    public URL getOriginalUrl() {
        return mOriginalUrl;
    }

    public URL getUrl() {
        return mUrl;
    }

    public UserJson getUser() {
        return mUser;
    }
}
