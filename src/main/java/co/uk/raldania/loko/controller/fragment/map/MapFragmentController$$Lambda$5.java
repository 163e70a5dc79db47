/*
 * Adapts a MapFragmentController to Runnable: running the object calls that controller's
 * _lambda$onEvent$4, so the call can be handed to any API that takes a Runnable.
 */
package co.uk.raldania.loko.controller.fragment.map;


final /* synthetic */ class MapFragmentController$$Lambda$5 implements Runnable {
    private final MapFragmentController arg$1;

    private MapFragmentController$$Lambda$5(MapFragmentController mapFragmentController) {
        this.arg$1 = mapFragmentController;
    }

    private static Runnable get$Lambda(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$5(mapFragmentController);
    }

    /**
     * Returns a new wrapper around the given controller on every call; get$Lambda builds the same
     * object.
     */
    public static Runnable lambdaFactory$(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$5(mapFragmentController);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onEvent$4();
    }
}
