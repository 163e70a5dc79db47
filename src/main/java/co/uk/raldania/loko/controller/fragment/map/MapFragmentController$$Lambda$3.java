/*
 * Adapts a MapFragmentController to Runnable while capturing a flag and an Event, so a later run
 * calls _lambda$onNewEventCreated$2 with the values fixed when the wrapper was made.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.model.eventnew.app.Event;


final /* synthetic */ class MapFragmentController$$Lambda$3 implements Runnable {
    private final MapFragmentController arg$1;
    private final boolean arg$2;
    private final Event arg$3;

    private MapFragmentController$$Lambda$3(MapFragmentController mapFragmentController, boolean z, Event event) {
        this.arg$1 = mapFragmentController;
        this.arg$2 = z;
        this.arg$3 = event;
    }

    private static Runnable get$Lambda(MapFragmentController mapFragmentController, boolean z, Event event) {
        return new MapFragmentController$$Lambda$3(mapFragmentController, z, event);
    }

    /**
     * Each call makes a new wrapper; the flag and Event are stored as given and passed in the same
     * order, flag first, when run() fires.
     */
    public static Runnable lambdaFactory$(MapFragmentController mapFragmentController, boolean z, Event event) {
        return new MapFragmentController$$Lambda$3(mapFragmentController, z, event);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onNewEventCreated$2(this.arg$2, this.arg$3);
    }
}
