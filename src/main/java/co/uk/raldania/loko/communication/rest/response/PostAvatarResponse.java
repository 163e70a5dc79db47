/*
 * Gson target holding a single string read from the avatar key, exposed by getProfilAvatarUrl.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class PostAvatarResponse {

    @SerializedName("avatar")
    String mProfilAvatarURL;

    public String getProfilAvatarUrl() {
        return mProfilAvatarURL;
    }
}
