package co.uk.raldania.loko.gui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.uk.raldania.loko.LokoApplication;

/**
 * This fragment is registered in the event bus from onCreate to onDestroy, so its onEvent
 * methods receive the results of the communication services.
 */
public abstract class EventBusFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in EventBusActivity: registered once, and a fragment with no onEvent method is skipped.
        if (!LokoApplication.getEventBus().isRegistered(this)) {
            try {
                LokoApplication.getEventBus().register(this, 1);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LokoApplication.getEventBus().unregister(this);
    }
}
