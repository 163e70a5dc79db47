/*
 * Request body carrying an avatar part key; the category is always sent as "whole".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class AvatarPartPost {
    @SerializedName("category")
    private String mCategory = "whole";

    @SerializedName("key")
    private String mKey;

    public AvatarPartPost(String key) {
        mKey = key;
    }
}
