/*
 * Adds gender, description and a thumbnail URL to the base user JSON. UserProfile's JSON
 * constructor reads these alongside the inherited user fields.
 */
package co.uk.raldania.loko.model.user.json;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class UserProfileJson extends UserJson  {

    @SerializedName("gender")
    private String mGender;

    @SerializedName("description")
    private String mDescription;


    @SerializedName("thumbnail")
    private URL mThumbnail;


    public String getDescription() {
        return mDescription;
    }

    public String getGender() {
        return mGender;
    }


    public URL getThumbnail() {
        return mThumbnail;
    }
}
