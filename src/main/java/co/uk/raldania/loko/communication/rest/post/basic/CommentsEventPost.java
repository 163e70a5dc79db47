/*
 * Request body wrapping a single comment text, serialized under the JSON key "text".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class CommentsEventPost {
    @SerializedName("text")
    private String mText;

    public CommentsEventPost(String text) {
        this.mText = text;
    }
}
