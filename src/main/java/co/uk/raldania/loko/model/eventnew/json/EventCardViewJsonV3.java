/*
 * Extends the basic event with the owner's display name and username for card views. Both fields
 * are marked nullable, so callers must check each one before use.
 */
package co.uk.raldania.loko.model.eventnew.json;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class EventCardViewJsonV3 extends EventBasicJsonV2 {
    @Nullable
    @SerializedName("ownerDisplayName")
    private String mOwnerDisplayName;

    @Nullable
    @SerializedName("ownerUsername")
    private String mOwnerName;

    public EventCardViewJsonV3() {
    }

    @Nullable
    public String getOwnerDisplayName() {
        return mOwnerDisplayName;
    }

    @Nullable
    public String getOwnerName() {
        return mOwnerName;
    }
}
