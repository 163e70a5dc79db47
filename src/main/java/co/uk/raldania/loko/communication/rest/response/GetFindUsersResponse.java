/*
 * User search reply whose "users" array becomes a list of UserOnMap entries, which getUsers
 * returns without copying.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.userOnMap.UserOnMap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFindUsersResponse {
    @SerializedName("users")
    private ArrayList<UserOnMap> mUserFriends;

    public ArrayList<UserOnMap> getUsers() {
        return mUserFriends;

    }

}
