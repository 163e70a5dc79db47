/*
 * Version check reply holding a current version number plus an optional expiring version and its
 * expiry date. The values come either from deserialization or from the three-argument constructor.
 */
package co.uk.raldania.loko.communication.rest.response;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GetVersionCheckResponse {
    @SerializedName("current")
    Integer mCurrentVersion;

    /**
     * The expiring version and date are marked Nullable, so callers must handle either one being
     * absent.
     */
    @Nullable
    @SerializedName("expiring")
    Integer mExpiringVersion;

    @Nullable
    @SerializedName("expireDate")
    Date mExpiringDate;

    public GetVersionCheckResponse() {

    }

    /**
     * Stores the three values as given; null is allowed for the two Nullable ones.
     */
    public GetVersionCheckResponse(Integer currentVersion, Integer expiringVersion,
            Date expiringDate) {

        mCurrentVersion = currentVersion;
        mExpiringVersion = expiringVersion;
        mExpiringDate = expiringDate;
    }

    public Integer getCurrentVersion() {
        return mCurrentVersion;
    }

    @Nullable
    public Date getExpiringDate() {
        return mExpiringDate;
    }

    @Nullable
    public Integer getExpiringVersion() {
        return mExpiringVersion;
    }
}
