package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * Objects represents types of badges available from Server Side
 */
public enum GetBadgesResponse$BadgeState {
    /**
     * The lowercase SerializedName values, not the constant names, must match the JSON.
     */
    @SerializedName("chat")
    CHAT,
    @SerializedName("friends")
    FRIENDS,
    @SerializedName("general")
    GENERAL
}
