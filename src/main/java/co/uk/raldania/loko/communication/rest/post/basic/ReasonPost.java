/*
 * Request body wrapping a single free-text reason under the JSON key "reason".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class ReasonPost {
    @SerializedName("reason")
    private String mReason;

    public ReasonPost(String reason) {
        mReason = reason;
    }
}
