/*
 * Contract for a friend record: user id, username, display name and description, plus avatar and
 * photo as both URI strings and URLs, with ordering through compareTo.
 */
package co.uk.raldania.loko.model.interfaces;

import java.net.URL;

public interface FriendInterface extends Comparable<FriendInterface> {

    int compareTo(FriendInterface other);

    String getAvatarUri();

    URL getAvatarUrl();

    String getDescription();

    String getDisplayName();

    String getPhotoUri();

    URL getPhotoUrl();

    long getUserId();

    String getUsername();
}
