/*
 * Carries a failed action task's error state to its listener, plus a flag for the once-per-hour
 * rate case.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.ActionErrorState;

public class ActionTaskErrorEvent {

    private final ActionErrorState mActionErrorState;
    private boolean mIsRateOncePerHourError;

    /**
     * The rate flag keeps its default of false here, so only the two-argument form can report the
     * once-per-hour case.
     */
    public ActionTaskErrorEvent(ActionErrorState actionErrorState) {
        mActionErrorState = actionErrorState;
    }

    public ActionTaskErrorEvent(ActionErrorState actionErrorState, boolean isOncePerHourError) {
        mActionErrorState = actionErrorState;
        mIsRateOncePerHourError = isOncePerHourError;
    }

    public ActionErrorState getActionErrorState() {
        return mActionErrorState;
    }

    public boolean isRateOncePerHourError(){
        return mIsRateOncePerHourError;
    }
}
