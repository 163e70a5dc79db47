/*
 * Reply holding an array of Feed items read from the "feed" key.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.feed.Feed;

import com.google.gson.annotations.SerializedName;

public class GetOwnFeedResponse {
    @SerializedName("feed")
    Feed[] mFeed;

    public Feed[] getFeed() {
        return mFeed;
    }
}
