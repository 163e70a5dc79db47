/*
 * Request body wrapping a phone number under the camel-case key "phoneNumber".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class PhonePost {
    @SerializedName("phoneNumber")
    private String phone;

    public PhonePost(String phone) {
        this.phone = phone;
    }
}
