package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    /** Finds the place and starts a new event there with the new pin button. */
    private static MapFragmentController newEvent(LokoActivity activity, String place) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        MapScreen.search(activity, place);
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        activity.findViewById(R.id.newPinButton).performClick();
        run(() -> controller.mEventFragment != null && controller.mEventFragment.getView() != null);
        return controller;
    }

    @Test
    public void anEventIsCreatedAtAPlace() throws Exception {
        String host = MapScreen.token("+447700900371");
        long hall = MapScreen.place(host, "Music Hall", 50.0755, 14.4378);
        LokoActivity activity = MapScreen.open("+447700900372", 50.0754, 14.4377);
        MapFragmentController controller = newEvent(activity, "music hall");
        System.out.println("EVENT " + controller.mEventFragment);
    }
}
