/*
 * Gson target pairing a "user" object with a "numberOfMaps" count. getUser converts the nested
 * UserJson into an app-level User on every call.
 */
package co.uk.raldania.loko.model.user.json;

import co.uk.raldania.loko.model.user.app.User;

import com.google.gson.annotations.SerializedName;

public class UserJsonSharedMaps{
    @SerializedName("user")
    private UserJson mUser;

    @SerializedName("numberOfMaps")
    private int mNumberOfMaps;

    public User getUser(){
        return new User(mUser);
    }

    public int isFollowing() {
        return mNumberOfMaps;
    }
}
