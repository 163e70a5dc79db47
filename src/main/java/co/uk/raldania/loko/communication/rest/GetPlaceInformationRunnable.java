/*
 * Defers RestRequestHelper.performGetPlaceInformation with a boxed id, a
 * GetPlaceDetailsCallbackActionType and a boolean array. Unlike the other runnables here, it
 * carries no Retrofit callback and passes an action type instead.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;

final class GetPlaceInformationRunnable implements Runnable {
    private final RestRequestHelper owner;
    /**
     * Boxed Long, so a null id can be captured and reaches the helper unchanged.
     */
    private final Long id;
    private final GetPlaceDetailsCallbackActionType actionType;
    /**
     * Only the array reference is stored. Element changes the caller makes before run executes are
     * therefore seen by the helper.
     */
    private final boolean[] flags;

    private GetPlaceInformationRunnable(RestRequestHelper owner, Long id, GetPlaceDetailsCallbackActionType actionType, boolean[] flags) {
        this.owner = owner;
        this.id = id;
        this.actionType = actionType;
        this.flags = flags;
    }

    private static Runnable createCapturing(RestRequestHelper owner, Long id, GetPlaceDetailsCallbackActionType actionType, boolean[] flags) {
        return new GetPlaceInformationRunnable(owner, id, actionType, flags);
    }

    public static Runnable create(RestRequestHelper restRequestHelper, Long id, GetPlaceDetailsCallbackActionType processForCallback, boolean[] refreshCache) {
        return new GetPlaceInformationRunnable(restRequestHelper, id, processForCallback, refreshCache);
    }

    @Override
    public void run() {
        owner.performGetPlaceInformation(id, actionType, flags);
    }
}
