/*
 * Wraps the single user object found under the "user" key of the reply.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.userOnMap.UserOnMap;

import com.google.gson.annotations.SerializedName;

public class GetUserByIdResponse {
    @SerializedName("user")
    UserOnMap mUserOnMap;

    public UserOnMap getUserOnMap() {
        return mUserOnMap;
    }
}
