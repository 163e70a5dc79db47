/*
 * Carries the minimal event fields that Gson reads from the keys hot, id, startTime, endTime and
 * subcategoryId, and the richer event types extend it. The primitive fields stay false or zero
 * when their key is missing.
 */
package co.uk.raldania.loko.model.eventnew.json;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EventBasicDisplayJson {
    /**
     * Filled from the "hot" key and exposed through isHotEvent().
     */
    @SerializedName("hot")
    private boolean isHotEvent;

    @SerializedName("endTime")
    private Date mEndsAt;

    @SerializedName("id")
    private long mId;

    @SerializedName("startTime")
    private Date mStartsAt;

    @SerializedName("subcategoryId")
    private int mSubcategoryId;

    public EventBasicDisplayJson() {
    }

    public Date getEndsAt() {
        return mEndsAt;
    }

    public long getId() {
        return mId;
    }

    public Date getStartsAt() {
        return mStartsAt;
    }

    public int getSubcategoryId() {
        return mSubcategoryId;
    }

    public boolean isHotEvent() {
        return isHotEvent;
    }
}
