/*
 * Top-level avatar reply: a list of per-category part groups under the "avatars" key, returned as
 * is.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvatarsResponse {
    @SerializedName("avatars")
    private ArrayList<AvatarPartResponse> mAvatarsParts;

    public ArrayList<AvatarPartResponse> getAvatars() {
        return mAvatarsParts;
    }
}
