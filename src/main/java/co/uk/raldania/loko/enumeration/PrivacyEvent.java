/*
 * Event privacy choices, each with the JSON name Gson uses, a grey drawable for the action bar,
 * and a white drawable for the large event icon.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.R;

import com.google.gson.annotations.SerializedName;

public enum PrivacyEvent {
    @SerializedName("private_event")
    PRIVATE(R.drawable.lock_grey, R.drawable.lock_white,"private_event"),
    @SerializedName("public_event")
    PUBLIC(R.drawable.unlock_grey, R.drawable.unlock_white,"public_event");

    private final int iconResourceId;
    private final int iconBigResourceId;
    private final String privacyAsString;
    PrivacyEvent(int iconResourceId, int iconBigResourceId, String privacyAsString){
        this.iconResourceId = iconResourceId;
        this.iconBigResourceId = iconBigResourceId;
        this.privacyAsString = privacyAsString;
    }
    /**
     * Returns the first constructor drawable: the grey lock for PRIVATE and the grey unlock for
     * PUBLIC.
     */
    public int getActionBarIconResourceId(){ return iconResourceId;}
    public int getEventIconResourceId(){ return R.drawable.lock_grey;}
    /**
     * Returns the second constructor drawable, the white lock or the white unlock.
     */
    public int getEventIconBigResourceId(){ return iconBigResourceId;}
    public String getPrivacyAsString(){ return privacyAsString;}

}
