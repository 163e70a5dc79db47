/*
 * Opens a place from a notification, retrying when the fragment is not ready yet. Each run clears
 * the map and main fragment history, then asks the controller to show the place, passing on
 * whether it came from an intent. An IllegalStateException from either step reposts this instance
 * through the shared handler and counter until the limit is passed, then a long toast is shown.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.os.Handler;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.Utils;

class ShowPlaceRetryRunnable implements Runnable {
    /**
     * One-element array so the attempt count survives when this same instance is reposted.
     */
    final /* synthetic */ int[] val$counter;
    final /* synthetic */ boolean val$isFromIntent;
    final /* synthetic */ long val$placeId;
    final /* synthetic */ Handler val$retryHandler;
    final /* synthetic */ MapFragmentController this$0;

    ShowPlaceRetryRunnable(MapFragmentController mapFragmentController, long j, boolean z, int[] iArr, Handler handler) {
        this.this$0 = mapFragmentController;
        this.val$placeId = j;
        this.val$isFromIntent = z;
        this.val$counter = iArr;
        this.val$retryHandler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // With no map fragment the run ends quietly and nothing is rescheduled.
            if (this.this$0.mapFragmentNew != null) {
                this.this$0.mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(this.this$0.mapFragmentNew.lokoActivity);
                // Reached only after the history clear succeeded; a failure in either call leads
                // to the same retry path.
                this.this$0.showPlace(this.val$placeId, this.val$isFromIntent);
            }
        } catch (IllegalStateException e) {
            // retry every 100 ms, up to 10 times, then tell the user
            this.val$counter[0] = this.val$counter[0] + 1;
            // If the caller starts the counter at 0, failures one to ten repost, so there are at
            // most eleven runs; the eleventh failure makes the count 11 and shows the toast.
            if (this.val$counter[0] <= 10) {
                this.val$retryHandler.postDelayed(this, 100L);
            } else {
                Utils.prepareToastLong(this.this$0.mapFragmentNew.getActivity(), LokoApplication.getInstance().getString(R.string.cant_open_correct_event_from_notification_toast_text), 17, (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.toast_distance_from_bottom));
            }
        }
    }
}
