/*
 * Reply with a status string and a list of Tag objects; the list field maps to the "tags" key.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.Tag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTagsResponse {
    @SerializedName("status")
    String mStatus;

    @SerializedName("tags")
    ArrayList<Tag> tags;

    public String getStatus() {
        return mStatus;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }
}
