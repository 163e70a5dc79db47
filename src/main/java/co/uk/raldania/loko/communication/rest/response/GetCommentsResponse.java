/*
 * Reply with a status string and the list of comment objects under "comments", each exposed by a
 * plain getter.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.json.CommentJson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCommentsResponse {
    @SerializedName("status")
    String mStatus;
    @SerializedName("comments")
    ArrayList<CommentJson> mComments;

    /**
     * Returns the deserialized list itself, so a caller's changes also affect this response.
     */
    public ArrayList<CommentJson> getComments() {
        return mComments;
    }

    public String getStatus() {
        return mStatus;
    }
}
