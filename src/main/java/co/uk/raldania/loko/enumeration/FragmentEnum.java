/*
 * Lists the app's screens as fragments, each paired with a tag name and the id of the container
 * view it belongs in. The enum only holds these pairs and returns them through getters.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.R;

public enum FragmentEnum {
    /**
     * Container ids group the screens: the map alone uses the top-level frame, notification and
     * profile share the profile-level frame, and the rest split across the global, search and
     * new-event frames.
     */
    FRAGMENT_MAP("map", R.id.content_frame_menu_fragment_top_level),
    FRAGMENT_NOTIFICATION("notification", R.id.content_frame_menu_fragment_profile_level),
    FRAGMENT_PROFILE("profile", R.id.content_frame_menu_fragment_profile_level),
    FRAGMENT_SETTINGS("settings", R.id.content_frame_global),
    FRAGMENT_EDIT_PROFILE("editProfile", R.id.content_frame_global),
    FRAGMENT_AVATAR("avatar", R.id.content_frame_global),
    FRAGMENT_FEEDBACK("feedback", R.id.content_frame_global),
    FRAGMENT_SET_PASSWORD("setPassword", R.id.content_frame_global),
    FRAGMENT_FOLLOWERS("pendingFollowers", R.id.content_frame_global),
    FRAGMENT_FOLLOWING("following", R.id.content_frame_global),
    FRAGMENT_CONTACTS("contacts", R.id.content_frame_global),
    FRAGMENT_FIND_USER("findUser", R.id.content_frame_global),
    FRAGMENT_MANAGE_MAPS("manageMaps", R.id.content_frame_global),
    FRAGMENT_MAP_DETAILS("mapDetails", R.id.content_frame_global),
    FRAGMENT_SEARCH("searchFragment", R.id.content_frame_search),
    FRAGMENT_NEW_PLACE("newPlace", R.id.content_frame_search),
    FRAGMENT_EVENT("event", R.id.content_frame_search),
    FRAGMENT_CARD_VIEW("cardView", R.id.content_frame_search),
    FRAGMENT_PLACE_PREVIEW_INFO("placePreview", R.id.content_frame_search),
    FRAGMENT_USER_PREVIEW("userPreview", R.id.content_frame_search),
    FRAGMENT_SHARE_MY_MAPS("shareMyMaps", R.id.content_frame_search),
    FRAGMENT_SHARE_TO("shareTo", R.id.content_frame_search),
    FRAGMENT_PARTICIPANT_INVITEE("participantInvitee", R.id.content_frame_newEvent),
    FRAGMENT_CATEGORY_CHOOSE("categoryChoose", R.id.content_frame_newEvent);



    private final int mContainerId;
    private final String mTag;

    /**
     * The name argument becomes the tag returned by getName, not the constant's own name; for
     * example FRAGMENT_FOLLOWERS has tag pendingFollowers.
     */
    FragmentEnum(final String name, final int containerId) {
        mTag = name;
        mContainerId = containerId;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public String getName() {
        return mTag;
    }
}
