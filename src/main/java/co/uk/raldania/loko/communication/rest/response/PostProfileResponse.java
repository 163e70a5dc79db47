/*
 * Gson target pairing a status string with the user_profile object, read into a Profile; each is
 * null when its key is absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.Profile;

import com.google.gson.annotations.SerializedName;

public class PostProfileResponse {


    @SerializedName("status")
    String mStatus;
    @SerializedName("user_profile")
    Profile mProfile;


    public Profile getProfile() {
        return mProfile;
    }

    public String getStatus() {
        return mStatus;
    }

}
