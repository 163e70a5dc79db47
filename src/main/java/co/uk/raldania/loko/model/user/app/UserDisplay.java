/*
 * Extends User with an avatar URL, description, bullseye flag and map position, and exposes that
 * position to the Maps clustering utility through ClusterItem.getPosition. Instances built from a
 * UserOnMap take their user ID once. updateDataFromNewResponse can be called again to refresh the
 * other fields from a later UserOnMap.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.userOnMap.UserOnMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.net.URL;

import org.parceler.Parcel;

/**
 * The Loko class UserDisplay models a user for display purposes.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UserDisplay extends User implements ClusterItem {
    private URL avatarUrl;
    private String description;
    private boolean isShowBullseye;
    private LatLng latLng;

    public UserDisplay() {}

    public UserDisplay(UserOnMap userOnMap) {
        this.setUserId(userOnMap.getUserId());
        updateDataFromNewResponse(userOnMap);
    }

    public URL getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public int hashCode() {
        // Hashes only the user ID through its decimal string, so ID 42 hashes as "42".hashCode(),
        // and two displays with the same ID get equal hash codes whatever their other fields.
        return (String.valueOf(this.getUserId())).hashCode();
    }

    public boolean isShowBullseye() {
        return isShowBullseye;
    }

    public void setAvatarUrl(URL avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setShowBullseye(boolean showBullseye) {
        isShowBullseye = showBullseye;
    }

    /**
     * Leaves the user ID, account type and bullseye flag untouched, and replaces the position with
     * a new LatLng on each call.
     */
    public void updateDataFromNewResponse(UserOnMap userOnMap) {
        this.setUsername(userOnMap.getUsername());
        this.setDisplayName(userOnMap.getDisplayName());
        this.setDescription(userOnMap.getDescription());
        this.setPhotoURL(userOnMap.getPhotoUrl());
        this.avatarUrl = userOnMap.getAvatarUrl();
        this.latLng = new LatLng(userOnMap.getLat(), userOnMap.getLon());
    }
}
