/*
 * Reply holding an array of Feed entries read from the "activity" key rather than "feed".
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.feed.Feed;

import com.google.gson.annotations.SerializedName;

public class GetUsersActivityResponse {
    @SerializedName("activity")
    Feed[] mActivities;

    public Feed[] getActivities() {
        return mActivities;
    }
}
