/*
 * Request body wrapping a single email address under the JSON key "email".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class EmailPost {
    @SerializedName("email")
    private String mEmail;

    public EmailPost(String email) {
        mEmail = email;
    }
}
