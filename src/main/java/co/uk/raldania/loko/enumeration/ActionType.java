/*
 * Ties each kind of activity-feed entry to a numeric id and the row layout used to draw it. Gson
 * maps incoming action names onto the constants through SerializedName, and a table built at class
 * load turns an id back into its constant.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.R;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ActionType {
    /**
     * Several kinds share one layout; for example check_in_activity_row serves ids 0, 1, 4 and 7.
     */
    @SerializedName("FollowingCheckedIn")
    FOLLOWING_CHECKED_IN(0, R.layout.check_in_activity_row), @SerializedName("FollowingGoingToEvent")
    FOLLOWING_GOING_TO_EVENT(1, R.layout.check_in_activity_row), @SerializedName("UserFollows")
    USER_FOLLOWS(2, R.layout.following_activity_row), @SerializedName("FollowingLikedEvent")
    FOLLOW_LIKE(3, R.layout.follow_like_activity_row), @SerializedName("FollowingAddedPhotoNearby")
    FOLLOWING_ADDED_PHOTO_NEARBY(4, R.layout.check_in_activity_row),
    @SerializedName("FollowingCommented")
    FOLLOWING_COMMENTED(5, R.layout.commented_activity_row),
    @SerializedName("FollowingAddedToFavourites")
    FOLLOWING_ADDED_TO_FAVOURITES(6, R.layout.feed_content_place),
    @SerializedName("FollowingCreatedEvent")
    FOLLOWING_CREATED_EVENT(7, R.layout.check_in_activity_row), @SerializedName("FollowingAddedPlaceToMap")
    FOLLOWING_ADDED_PLACE_TO_MAP(8, R.layout.feed_content_place),
    @SerializedName("FollowingCreatedMap")
    FOLLOWING_CREATE_MAP(9, R.layout.place_activity_row),
    @SerializedName("FollowingAddedMapToFavorites")
    FOLLOWING_ADDED_MAP_TO_FAVOURITE(10, R.layout.place_activity_row);

    private final int mId;
    private final int mLayoutId;

    /**
     * Keyed by id in declaration order, so a repeated id would keep only the later constant;
     * getActionTypeById returns null for any id outside 0 to 10.
     */
    private static final Map<Integer, ActionType> mActionTypeMap = new HashMap<Integer, ActionType>();

    static {
        for (ActionType actionType : EnumSet.allOf(ActionType.class)) {
            mActionTypeMap.put(actionType.getActionId(), actionType);
        }
    }

    ActionType(final int id, final int layoutId) {
        mId = id;
        mLayoutId = layoutId;
    }

    public static ActionType getActionTypeById(final int actionTypeId) {
        return mActionTypeMap.get(actionTypeId);
    }

    public int getActionId() {
        return mId;
    }

    public int getLayoutResId() {
        return mLayoutId;
    }
}
