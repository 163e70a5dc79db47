package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    private static Set<Long> shown() {
        return PlacesHolder.getInstance().getPlacesHolderInterface().getActualUniquePlaces().stream()
                .map(PlaceDisplay::getId).collect(Collectors.toSet());
    }

    @Test
    public void theMapShowsThePlacesAroundTheFixAndATapOnAPinOpensThePlace() throws Exception {
        String host = MapScreen.token("+447700900311");
        long cafe = MapScreen.place(host, "Quai Cafe", 48.8570, 2.3530);
        MapScreen.event(host, cafe, "Jazz night", "public_event", -1, 1);
        long far = MapScreen.place(host, "Lyon Bar", 45.76, 4.83);
        LokoActivity activity = MapScreen.open("+447700900312", 48.8566, 2.3522);

        run(() -> shown().contains(cafe));
        assertEquals(48.8566, map(activity).getGoogleMapController().getCameraPosition().target.latitude, 1e-6);
        assertFalse(shown().contains(far));

        MapScreen.tap(activity, 48.8570, 2.3530);
        MapFragmentController controller = map(activity).getMapFragmentController();
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        assertEquals("Quai Cafe", ((TextView) controller.mPlacePreviewFragment.getView().findViewById(R.id.place_name)).getText().toString());
        ListView events = (ListView) controller.mPlacePreviewFragment.getView().findViewById(R.id.listview_event);
        assertEquals("Jazz night", ((EventBasic) events.getAdapter().getItem(0)).getName());
    }
}
