/*
 * Holds a process-wide sorted set of Notification items, ordered by Notification's own comparison;
 * getNotifications returns a copy, and downloadPagedNotifications only starts a paged task.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.task.GetNotificationsPagedTask;
import co.uk.raldania.loko.model.notification.Notification;

import java.util.Collection;
import java.util.TreeSet;

public class NotificationsHolder {

    private static NotificationsHolder sInstance;
    @NonNull
    private final TreeSet<Notification> mNotifications = new TreeSet<>();

    private NotificationsHolder() {
    }

    public static synchronized NotificationsHolder getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationsHolder();
        }
        return sInstance;
    }

    public void addNotifications(Collection<Notification> notifications) {
        mNotifications.addAll(notifications);
    }

    public void clearCache() {
        mNotifications.clear();
    }

    public void downloadPagedNotifications(int page) {
        GetNotificationsPagedTask task = new GetNotificationsPagedTask(page);
        task.execute();
    }

    @NonNull
    public TreeSet<Notification> getNotifications() {
        return new TreeSet<>(mNotifications);
    }

    public void removeNotification(long id) {
        Notification notificationToRemove = null;
        // The set is ordered by comparison rather than keyed by id, so the match is found by a
        // linear scan; the found element is removed after the loop ends, and TreeSet.remove
        // locates it by comparison.
        for (Notification notification : mNotifications) {
            if (notification.getId().equals(id)) {
                notificationToRemove = notification;
                break;
            }
        }
        if (notificationToRemove != null) {
            mNotifications.remove(notificationToRemove);
        }
    }
}
