/*
 * Holds the account fields the app shows for a user, filled from a UserJson, from explicit values,
 * or left empty and then set through setters, as the parcel wrappers do. Follower, SharedMapUser
 * and UserDisplay extend it and reuse these fields. Users sort by display name, then by username.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.model.user.json.UserJson;

import java.net.URL;

import org.parceler.Parcel;

/**
 * The Loko class User models a user for use in the app.
 */
@Parcel(Parcel.Serialization.BEAN)
public class User implements Comparable<User> {

    /** The account's ID. */
    protected long userId;
    /** Username of the account owner. */
    protected String username;
    /** Display name of the account owner. */
    protected String displayName;
    /** URL pointing to photo of the account owner. */
    protected URL photoURL;
    /** Type of Account. */
    protected AccountType accountType;

    public User() {};

    public User(UserJson accountSummaryJson) {
        this.userId = accountSummaryJson.getUserId();
        this.username = accountSummaryJson.getUsername();
        this.displayName = accountSummaryJson.getDisplayName();
        this.photoURL = accountSummaryJson.getPhotoUrl();
        this.accountType = accountSummaryJson.getAccountType();
    }

    /**
     * The id is unboxed into the long field, so passing null throws NullPointerException.
     */
    public User(Long id, String username, String displayName, URL photoURL, URL avatarUrl, AccountType accountType) {
        this.photoURL = photoURL;
        this.userId = id;
        this.username = username;
        this.displayName = displayName;
        this.accountType = accountType;
    }

    @Override
    public int compareTo(User user) {
        // Compares the effective display names first and falls back to usernames only on a tie;
        // for example, display names "Sam" and "Sam" with usernames "sam1" and "sam2" are ordered
        // by username, giving a negative result.
        return this.getDisplayName().compareTo(user.getDisplayName()) != 0 ? this.getDisplayName().compareTo(user.getDisplayName()) : this.username.compareTo(user.getUsername());
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getDisplayName() {
        // A null display name falls back to the username, so sorting and parcelling both see the
        // username in its place.
        return displayName != null ? displayName : username;
    }

    public URL getPhotoURL() {
        return photoURL;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhotoURL(URL photoURL) {
        this.photoURL = photoURL;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
