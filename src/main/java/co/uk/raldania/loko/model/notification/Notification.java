/*
 * Carries one notification as Gson reads it from JSON and orders notifications newest first. The
 * type and subcategory are kept as raw keys and turned into NotificationType and Subcategory
 * objects on each getter call. The read flag is the only field the code changes after parsing.
 */
package co.uk.raldania.loko.model.notification;

import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.user.json.UserJson;
import co.uk.raldania.loko.util.Utils;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.Date;

public class Notification implements Comparable<Notification> {

    @SerializedName("id")
    private Long mId;

    @SerializedName("notificationType")
    private String mNotificationType;

    @SerializedName("read")
    private boolean mIsRead;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("createdAt")
    private Date mCreatedAt;

    @SerializedName("photo")
    private URL mPhotoUrl;

    @SerializedName("placeId")
    private Long mPlaceId;

    @SerializedName("eventId")
    private Long mEventId;

    @SerializedName("notifiableId")
    private Integer mNotificationId;

    @SerializedName("author")
    private UserJson mAuthor;

    @SerializedName("subcategoryId")
    private Integer mSubcategoryId;

    @SerializedName("extraMessage")
    private String mExtraMessage;


    @Override
    public int compareTo(Notification notification) {
        // Each step negates its comparison so that sorting runs in descending order: a later
        // createdAt comes first. Equal times fall back to title, then message, then id, each
        // reversed. All four fields must be non-null on both objects, because compareTo is called
        // on them directly.
        int order = mCreatedAt.compareTo(notification.mCreatedAt);
        if (order != 0) {
            return -order;
        }
        order = mTitle.compareTo(notification.mTitle);
        if (order != 0) {
            return -order;
        }
        order = mMessage.compareTo(notification.mMessage);
        if (order != 0) {
            return -order;
        }
        return -mId.compareTo(notification.mId);
    }

    public UserJson getAuthor() {
        return mAuthor;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Long getEventId() {
        return mEventId;
    }

    public String getExtraMessage() {
        return mExtraMessage;
    }

    public Long getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public Integer getNotificationId() {
        return mNotificationId;
    }

    /**
     * Looks the raw string up on every call, so an unknown or absent type yields DEFAULT rather
     * than null.
     */
    public NotificationType getNotificationType() {
        return NotificationType.getNotificationByType(mNotificationType);
    }

    public URL getPhotoURL() {
        return mPhotoUrl;
    }

    public Long getPlaceId() {
        return mPlaceId;
    }

    public Subcategory getSubcategory() {
        // The id is null when the JSON has no subcategoryId key; it is passed to Utils as it is.
        return Utils.getSubcategoriesById(mSubcategoryId);
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isIsRead() {
        return mIsRead;
    }

    /**
     * Can only mark the notification read; nothing here sets it back to unread.
     */
    public void setIsRead() {
        this.mIsRead = true;
    }
}
