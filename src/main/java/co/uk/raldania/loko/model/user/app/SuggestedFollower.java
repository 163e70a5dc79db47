/*
 * Extends Follower with a description string, built from a SuggestedFollowerJson whose nested user
 * feeds the inherited fields.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.SuggestedFollowerJson;

import org.parceler.Parcel;

/**
 * The loko class SuggestedFollower models a suggested follower.
 */
@Parcel(Parcel.Serialization.BEAN)
public class SuggestedFollower extends Follower {
    private String mDescription;

    /**
     * Needed by SuggestedFollower$$Parcelable, which creates an empty instance and then fills it
     * through setters.
     */
    public SuggestedFollower () {
        super();
    };

    public SuggestedFollower(SuggestedFollowerJson suggestedFollowerJson) {
        super(suggestedFollowerJson.getUser());
        mDescription = suggestedFollowerJson.getDescription();
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
