/*
 * Adds a "description" string to the follower's user and following flag, which Gson reads from the
 * same JSON object.
 */
package co.uk.raldania.loko.model.user.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestedFollowerJson extends FollowerJson implements Serializable {
    @SerializedName("description")
    private String mDescription;

    public String getDescription() {
        return mDescription;
    }

}
