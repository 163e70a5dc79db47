/*
 * Gson target holding the id key of a reply as a String, null when absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class PostCreateCommentResponse {

    @SerializedName("id")
    private String mId;

    public String getId() {
        return mId;
    }
}
