/*
 * Adapts the static MapFragmentController._lambda$showVisibilityDialog$5 to a dialog click
 * listener, forwarding the dialog and the clicked button index unchanged.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.content.DialogInterface;


final /* synthetic */ class MapFragmentController$$Lambda$6 implements DialogInterface.OnClickListener {
    /**
     * It captures nothing, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final MapFragmentController$$Lambda$6 instance = new MapFragmentController$$Lambda$6();

    private MapFragmentController$$Lambda$6() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MapFragmentController._lambda$showVisibilityDialog$5(dialogInterface, i);
    }
}
