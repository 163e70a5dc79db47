/*
 * Request body carrying one access token string, serialized under the JSON key "facebook_token".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class FacebookTokenPost {

    @SerializedName("facebook_token")
    private String mFacebookToken;

    public FacebookTokenPost(String facebookToken) {
        mFacebookToken = facebookToken;
    }
}
