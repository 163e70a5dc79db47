/*
 * One avatar category with its list of parts, as nested inside AvatarsResponse.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.AvatarSettings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvatarPartResponse {
    /**
     * Holds one string from the "category" key; getCategories returns it.
     */
    @SerializedName("category")
    private String mCategories;

    @SerializedName("parts")
    private ArrayList<AvatarSettings> mAvatarsPart;

    public ArrayList<AvatarSettings> getAvatarsPart() {
        return mAvatarsPart;
    }

    public String getCategories() {
        return mCategories;
    }
}
