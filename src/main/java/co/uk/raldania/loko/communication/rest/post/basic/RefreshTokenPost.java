/*
 * Request body carrying a refresh token string, serialized under the JSON key "refresh_token".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenPost {
    @SerializedName("refresh_token")
    private String mRefreshToken;

    public RefreshTokenPost(String refreshToken) {
        mRefreshToken = refreshToken;
    }
}
