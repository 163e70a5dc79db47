/*
 * Holds a user's profile on top of the base User fields: gender, description, and avatar and
 * thumbnail URLs. It is built either empty or from a UserProfileJson response.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.UserProfileJson;

import java.net.URL;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler move this object through its getters and setters rather than
 * through its fields.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UserProfile extends User {
    private String mGender;
    private String mDescription;
    private URL mAvatarUrl;
    private URL mThumbnail;

    public UserProfile() {
    }

    /**
     * The display name comes from UserProfileJson.getDisplayName, so a blank or missing display
     * name arrives here as the username.
     */
    public UserProfile(UserProfileJson userJson) {
        super(userJson.getUserId(), userJson.getUsername(), userJson.getDisplayName(), userJson.getPhotoUrl(), userJson.getAvatarUrl(), userJson.getAccountType());
        mGender = userJson.getGender();
        mDescription = userJson.getDescription();
        displayName = userJson.getDisplayName();
        mAvatarUrl = userJson.getAvatarUrl();
        mThumbnail = userJson.getThumbnail();
    }

    public URL getAvatarUrl() {
        return mAvatarUrl;
    }

    public void getAvatarUrl(String gender) {
        mGender = gender;
    }

    public String getDescription() {
        return mDescription;
    }


    public String getGender() {
        return this.mGender;
    }

    public void setAvatarUrl(URL avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }


    public void setGender(String gender) {
        this.mGender = gender;
    }

    public void setThumbnail(URL thumbnail) {
        this.mThumbnail = thumbnail;
    }
}
