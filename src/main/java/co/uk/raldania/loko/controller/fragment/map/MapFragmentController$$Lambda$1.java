/*
 * Adapts a MapFragmentController to Runnable: running the object calls that controller's
 * _lambda$onResumeFragment$0, so the call can be handed to any API that takes a Runnable.
 */
package co.uk.raldania.loko.controller.fragment.map;


final /* synthetic */ class MapFragmentController$$Lambda$1 implements Runnable {
    private final MapFragmentController arg$1;

    private MapFragmentController$$Lambda$1(MapFragmentController mapFragmentController) {
        this.arg$1 = mapFragmentController;
    }

    private static Runnable get$Lambda(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$1(mapFragmentController);
    }

    /**
     * Returns a new wrapper around the given controller on every call; get$Lambda builds the same
     * object.
     */
    public static Runnable lambdaFactory$(MapFragmentController mapFragmentController) {
        return new MapFragmentController$$Lambda$1(mapFragmentController);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onResumeFragment$0();
    }
}
