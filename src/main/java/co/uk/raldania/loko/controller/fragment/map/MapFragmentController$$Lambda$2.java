/*
 * Adapts a MapFragmentController to Runnable: running the object calls that controller's
 * _lambda$newPinButtonClick$1, so the call can be handed to any API that takes a Runnable.
 */
package co.uk.raldania.loko.controller.fragment.map;


final /* synthetic */ class MapFragmentController$$Lambda$2 implements Runnable {
    private final MapFragmentController arg$1;

    private MapFragmentController$$Lambda$2(MapFragmentController mapFragmentController) {
        this.arg$1 = mapFragmentController;
    }

    private static Runnable get$Lambda(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$2(mapFragmentController);
    }

    /**
     * Returns a new wrapper around the given controller on every call; get$Lambda builds the same
     * object.
     */
    public static Runnable lambdaFactory$(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$2(mapFragmentController);
    }

    @Override
    public void run() {
        this.arg$1._lambda$newPinButtonClick$1();
    }
}
