/*
 * Badge counter reply: a list of Badge entries, each a count tagged with a BadgeState type;
 * getBadgesAsHashMap turns that list into a lookup from type to count.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class GetBadgesResponse {

    @SerializedName("badges")
    ArrayList<Badge> mBadges;

    public ArrayList<Badge> getBadges() {
        return mBadges;
    }

    /**
     * Builds a fresh map on every call and requires the badges list to be non-null. When two
     * entries share a type, the later count wins: chat 2 followed by chat 5 maps chat to 5.
     */
    public HashMap<BadgeState, Integer> getBadgesAsHashMap() {
        HashMap<BadgeState, Integer> badges =
                new HashMap<>(mBadges.size());

        for (Badge badge : mBadges) {
            badges.put(badge.getType(), badge.getCount());
        }

        return badges;
    }

    /**
     * POJO object for JSON holding the counter of one badge type
     */
    public static class Badge {

        @SerializedName("count")
        Integer mCount;

        @SerializedName("badgeType")
        BadgeState mType;

        public Integer getCount() {
            return mCount;
        }

        public BadgeState getType() {
            return mType;
        }
    }

    /**
     * Objects represents types of badges available from Server Side
     */
    public enum BadgeState {
        /**
         * Each constant is matched against the lowercase JSON value, so the value "chat" maps to
         * CHAT.
         */
        @SerializedName("chat")
        CHAT,
        @SerializedName("friends")
        FRIENDS,
        @SerializedName("general")
        GENERAL
    }
}
