/*
 * Maps each participant status string in JSON to an enum constant and pairs it with a string
 * resource to show. Gson reads the @SerializedName value. getState returns the same text, held in
 * a field.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.R;

import com.google.gson.annotations.SerializedName;

public enum ParticipantState {
    @SerializedName("checked_in")
    CHECKED_IN("checked_in",R.string.participants_checked_in),
    @SerializedName("going")
    GOING("going",R.string.participants_going),
    @SerializedName("not_going")
    NOT_GOING("not_going",R.string.participants_not_going),
    @SerializedName("maybe_going")
    MIGHT_GOING("maybe_going",R.string.participants_might_going),
    @SerializedName("pending")
    PENDING("pending",R.string.participants_pending),
    @SerializedName("other")
    OTHER("other",R.string.participants_other);

    private final String mState;
    private final int mResources;
    ParticipantState(String state,int resources){
        mState = state;
        mResources = resources;
    }

    public int getResources() {
        return mResources;
    }

    public String getState() {
        return mState;
    }
}
