/*
 * Adapts a PlaceDetailsCallback to Runnable, capturing a PlaceNew so that a later run calls the
 * callback's _lambda$success$0 with that place, which opens the place preview.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.model.placenew.app.PlaceNew;


final /* synthetic */ class PlaceDetailsCallback$$Lambda$1 implements Runnable {
    private final PlaceDetailsCallback arg$1;
    private final PlaceNew arg$2;

    private PlaceDetailsCallback$$Lambda$1(PlaceDetailsCallback placeDetailsCallback, PlaceNew placeNew) {
        this.arg$1 = placeDetailsCallback;
        this.arg$2 = placeNew;
    }

    private static Runnable get$Lambda(PlaceDetailsCallback placeDetailsCallback, PlaceNew placeNew) {
        return new PlaceDetailsCallback$$Lambda$1(placeDetailsCallback, placeNew);
    }

    /**
     * Returns a new wrapper per call; PlaceDetailsCallback.success posts one of these to a
     * Handler.
     */
    public static Runnable lambdaFactory$(PlaceDetailsCallback placeDetailsCallback, PlaceNew placeNew) {
        return new PlaceDetailsCallback$$Lambda$1(placeDetailsCallback, placeNew);
    }

    @Override
    public void run() {
        this.arg$1._lambda$success$0(this.arg$2);
    }
}
