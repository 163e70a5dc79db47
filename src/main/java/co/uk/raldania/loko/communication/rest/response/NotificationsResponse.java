/*
 * Gson target that reads the notifications array into Notification objects; getRequests returns
 * null if the key is absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.notification.Notification;

import com.google.gson.annotations.SerializedName;

public class NotificationsResponse {

    @SerializedName("notifications")
    private Notification[] mRequests;

    public Notification[] getRequests() {
        return mRequests;
    }
}
