/*
 * Gson-bound summary of an event related to a feed item, carrying id, name, start and end dates,
 * owner, subcategory, privacy and like count. getStarts and getEnds measure milliseconds against
 * the current UTC time obtained through RestRequestHelper. isFuture and isPast classify the event
 * from those two offsets.
 */
package co.uk.raldania.loko.model.feed.json;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.PrivacyEvent;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RelatedEventJson {

    @SerializedName(value = "id")
    private long mId;

    @SerializedName(value = "name")
    private String mName;

    @SerializedName(value = "starts_at")
    private Date mStartsAt;

    @SerializedName(value = "ends_at")
    private Date mEndsAt;

    @SerializedName(value = "owner_id")
    private Integer mOwnerId;

    @SerializedName(value = "subcategoryId")
    private Integer mSubcategoryId;

    @SerializedName(value = "privacy")
    private PrivacyEvent mPrivacyEvent = PrivacyEvent.PUBLIC;

    @SerializedName(value = "likes")
    private int likes;

    public RelatedEventJson() {
    }

    /**
     * Returns the milliseconds left until the end, positive while the event runs and zero or
     * negative once it has ended. With no end date it returns a fixed three hours, so isPast is
     * false for such events. Example: ends at 12:00 with the time now 11:00 gives 3,600,000.
     */
    public long getEnds() {
        if (mEndsAt == null)
            return TimeUnit.HOURS.toMillis(3);

        Date currentDateTime = RestRequestHelper.doRequest().getTimeActualUTC();
        return mEndsAt.getTime() - currentDateTime.getTime();
    }

    public Date getEndsAt() {
        return mEndsAt;
    }

    public long getId() {
        return mId;
    }

    public int getLikes() {
        return likes;
    }

    public String getName() {
        return mName;
    }

    public Integer getOwnerId() {
        return mOwnerId;
    }

    public PrivacyEvent getPrivacyEvent() {
        return mPrivacyEvent;
    }

    /**
     * Returns the milliseconds elapsed since the start, negative while the start lies ahead. With
     * no start date it returns 0, so isFuture is false. Example: starts at 10:00 with the time now
     * 10:30 gives 1,800,000.
     */
    public long getStarts() {
        if (mStartsAt == null)
            return 0;

        Date currentDateTime = RestRequestHelper.doRequest().getTimeActualUTC();
        return currentDateTime.getTime() - mStartsAt.getTime();
    }

    public Date getStartsAt() {
        return mStartsAt;
    }

    public Integer getSubcategoryId() {
        return mSubcategoryId;
    }

    /**
     * True only when the start is strictly later than the current time.
     */
    public boolean isFuture() {
        return getStarts() < 0;
    }

    /**
     * True once the end time is reached or passed; the exact end instant already counts as past.
     */
    public boolean isPast() {
        return getEnds() <= 0;
    }

    public void setEndsAt(Date mEndsAt) {
        this.mEndsAt = mEndsAt;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setOwnerId(Integer mOwnerId) {
        this.mOwnerId = mOwnerId;
    }

    public void setPrivacyEvent(PrivacyEvent mPrivacyEvent) {
        this.mPrivacyEvent = mPrivacyEvent;
    }

    public void setStartsAt(Date mStartsAt) {
        this.mStartsAt = mStartsAt;
    }

    public void setSubcategoryId(Integer mSubcategoryId) {
        this.mSubcategoryId = mSubcategoryId;
    }
}
