/*
 * Request body carrying one user id, sent under the camel-case key "userId".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class DataUserId {
    @SerializedName("userId")
    private Long mUserId;

    public DataUserId(Long userId) {
        mUserId = userId;
    }
}
