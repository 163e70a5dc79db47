package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class GetBadgesResponse {

    @SerializedName("badges")
    ArrayList<GetBadgesResponse$Badge> mBadges;

    public ArrayList<GetBadgesResponse$Badge> getBadges() {
        return mBadges;
    }

    /**
     * Requires a non-null badges list. A repeated badge type keeps its last count, and counts may
     * be null.
     */
    public HashMap<GetBadgesResponse$BadgeState, Integer> getBadgesAsHashMap() {
        HashMap<GetBadgesResponse$BadgeState, Integer> badges =
                new HashMap<>(mBadges.size());

        for (GetBadgesResponse$Badge badge : mBadges) {
            badges.put(badge.getType(), badge.getCount());
        }

        return badges;
    }
}
