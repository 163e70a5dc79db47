package co.uk.raldania.loko.util;

/**
 * Keys and defaults for opening the map of another user's shared maps from an intent.
 */
public final class LokoConsts {

    /**
     * Map id used when the intent does not open one map; no real map has id -1.
     */
    public static final long BUNDLE_SHARE_TO_USERS_KEY = -1;

    /**
     * Extra holding the id of the map to open; the same key the map screens use.
     */
    public static final String MAP_ID_KEY = "map_id_to_share";

    private LokoConsts() {
    }
}
