/*
 * Adds the contact's "name" to a follower entry, and the annotation marks that name as possibly
 * null.
 */
package co.uk.raldania.loko.model.user.json;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class UserContactsJson extends FollowerJson {
    @SerializedName("name")
    @Nullable
    private String mContactName;

    public String getContactName() {
        return mContactName;
    }

}
