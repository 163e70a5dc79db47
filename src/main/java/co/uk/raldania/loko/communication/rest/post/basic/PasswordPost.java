/*
 * Request body wrapping one password string, serialized under the JSON key "password".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class PasswordPost {

    @SerializedName("password")
    private String mPassword;

    public PasswordPost(String password) {
        mPassword = password;
    }
}
