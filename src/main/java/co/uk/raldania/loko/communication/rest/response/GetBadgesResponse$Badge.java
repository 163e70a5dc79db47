package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * POJO object for JSON holding the counter of one badge type
 */
public class GetBadgesResponse$Badge {

    /**
     * Boxed, so a missing count stays null.
     */
    @SerializedName("count")
    Integer mCount;

    /**
     * The JSON strings "chat", "friends" and "general" map to BadgeState, and other values give
     * null.
     */
    @SerializedName("badgeType")
    GetBadgesResponse$BadgeState mType;

    final GetBadgesResponse response;

    /**
     * @param response the response this badge belongs to
     */
    public GetBadgesResponse$Badge(GetBadgesResponse response) {
        this.response = response;
    }

    public Integer getCount() {
        return mCount;
    }

    public GetBadgesResponse$BadgeState getType() {
        return mType;
    }
}
