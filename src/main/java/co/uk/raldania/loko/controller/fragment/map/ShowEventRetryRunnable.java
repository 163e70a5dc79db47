/*
 * Opens an event from a notification, retrying when the fragment is not ready yet. Each run clears
 * the map and main fragment history, then asks the controller to show the event with its card id.
 * An IllegalStateException from either step triggers another attempt through the same handler and
 * shared counter, until the limit is passed and a long toast is shown instead.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.os.Handler;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.Utils;

class ShowEventRetryRunnable implements Runnable {
    /**
     * One-element array so the attempt count survives when this same instance is reposted.
     */
    final /* synthetic */ int[] val$counter;
    final /* synthetic */ int val$eventCardId;
    final /* synthetic */ long val$eventId;
    final /* synthetic */ Handler val$mHandler;
    final /* synthetic */ MapFragmentController this$0;

    ShowEventRetryRunnable(MapFragmentController mapFragmentController, long j, int i, int[] iArr, Handler handler) {
        this.this$0 = mapFragmentController;
        this.val$eventId = j;
        this.val$eventCardId = i;
        this.val$counter = iArr;
        this.val$mHandler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With no map fragment nothing is tried and nothing is rescheduled.
        if (this.this$0.mapFragmentNew != null) {
            try {
                // History is cleared first; if this throws, showEventFromIntent is not reached on
                // that attempt.
                this.this$0.mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(this.this$0.mapFragmentNew.lokoActivity);
                this.this$0.showEventFromIntent(this.val$eventId, this.val$eventCardId);
            } catch (IllegalStateException e) {
                // retry every 100 ms, up to 10 times, then tell the user
                int[] iArr = this.val$counter;
                iArr[0] = iArr[0] + 1;
                // If the caller starts the counter at 0, failures one to ten repost, so there are
                // at most eleven runs; the eleventh failure makes the count 11 and shows the
                // toast.
                if (iArr[0] <= 10) {
                    this.val$mHandler.postDelayed(this, 100L);
                } else {
                    // Only IllegalStateException leads here; any other exception leaves run()
                    // without a retry.
                    Utils.prepareToastLong(this.this$0.mapFragmentNew.getActivity(), LokoApplication.getInstance().getString(R.string.cant_open_correct_event_from_notification_toast_text), 17, (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.toast_distance_from_bottom));
                }
            }
        }
    }
}
