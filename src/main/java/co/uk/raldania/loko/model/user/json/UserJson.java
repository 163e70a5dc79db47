/*
 * Gson target for a user object. It binds the photo and avatar URLs, username, numeric id, display
 * name and account type, each to its own JSON key.
 */
package co.uk.raldania.loko.model.user.json;

import co.uk.raldania.loko.enumeration.AccountType;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class UserJson {
    @SerializedName("photo")
    private URL mPhotoUrl;

    @SerializedName("username")
    private String mUsername;

    @SerializedName("id")
    private long mUserId;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("accountType")
    AccountType mAccountType;

    @SerializedName("avatar")
    private URL mAvatar;


    public UserJson() {
    }

    public AccountType getAccountType() {
        return mAccountType;
    }

    public URL getAvatarUrl() {
        return mAvatar;
    }


    public String getDisplayName() {
        // A null, empty or whitespace-only display name falls back to the username. For example, "
        // " with username "user42" returns "user42". The username itself may still be null.
        return mDisplayName == null || mDisplayName.trim().length() <= 0 ? mUsername : mDisplayName;
    }


    public URL getPhotoUrl() {
        return mPhotoUrl;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAccountType(AccountType accountType) {
        this.mAccountType = accountType;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
