/*
 * Turns avatar URLs and keys into a bare avatar key by taking the last path segment and cutting
 * off a level suffix. The cut starts one character before the last "lvl". Both methods are static
 * and share no state.
 */
package co.uk.raldania.loko.service;

public class AvatarService {

    private static final String AVATAR_LVL = "lvl";

    public static String getAvatarKeyFromAvatarURL(String avatarUrl) {
        String avatarKey;
        String[] avatarSplited = avatarUrl.split("/");
        // A URL without "/" or with only a trailing one, such as "a/", splits into a single
        // element and falls back to the default key.
        if (avatarSplited.length > 1) {
            avatarKey = avatarSplited[avatarSplited.length - 1]; // Get the last portion of the avatar url
            if (avatarKey.contains(AVATAR_LVL)) { // Remove avatar level from the key
                // Example: "x/knight_lvl3" gives the segment "knight_lvl3"; "lvl" is at 7, so
                // substring(0, 6) yields "knight", dropping the separator as well.
                avatarKey = avatarKey.substring(0, avatarKey.lastIndexOf(AVATAR_LVL) - 1);
            }
        } else {
            avatarKey = "wh_m9"; // Default avatar
        }
        return avatarKey;
    }

    public static String removeLvlFromAvatarString(String avatarKey) {
        String key;
        // Cuts the suffix the same way as above, so "knight_lvl3" becomes "knight"; a key without
        // "lvl" is returned unchanged.
        if (avatarKey.contains(AVATAR_LVL)) {
            key = avatarKey.substring(0, avatarKey.lastIndexOf(AVATAR_LVL) - 1);
        } else {
            key = avatarKey;
        }
        return key;
    }
}
