/*
 * Request body wrapping a single username, serialized under the JSON key "username".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class UsernamePost {
    @SerializedName("username")
    private String mUsername;

    public UsernamePost(String username) {
        mUsername = username;
    }
}
