/*
 * Checks that the map loads the server's places near the location fix and not far ones, that a tap
 * on a pin opens the place's preview with its events, and that the drawer filters narrow the
 * places shown. Another person creates places and events on the server through MapScreen, then the
 * viewer logs in and LokoActivity is launched at a fix. Loading is asynchronous, so each
 * expectation on shown() is polled with run. Each test's activity is destroyed in close.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void theMapShowsThePlacesAroundTheFixAndATapOnAPinOpensThePlace() throws Exception {
        // The host is a separate person from the viewer who opens the map, so the places shown are
        // someone else's.
        String host = MapScreen.token("+447700900311");
        long cafe = MapScreen.place(host, "Quai Cafe", 48.8570, 2.3530);
        // The event runs from one hour ago to one hour ahead, so it is current when the preview
        // lists it.
        MapScreen.event(host, cafe, "Jazz night", 11, -1, 1);
        // This place is several hundred kilometres from the fix, far outside the area the map
        // loads around it.
        long far = MapScreen.place(host, "Lyon Bar", 45.76, 4.83);
        LokoActivity activity = MapScreen.open("+447700900312", 48.8566, 2.3522);

        run(() -> shown().contains(cafe));
        // The camera is centred on the fix, not on the nearby place, within 1e-6 degrees.
        assertEquals(48.8566, map(activity).getGoogleMapController().getCameraPosition().target.latitude, 1e-6);
        // This is checked only after the near place has appeared, so a missing far place shows it
        // was left out, not that it had not loaded yet.
        assertFalse(shown().contains(far));

        MapScreen.tap(activity, 48.8570, 2.3530);
        MapFragmentController controller = map(activity).getMapFragmentController();
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        assertEquals("Quai Cafe", ((TextView) controller.mPlacePreviewFragment.getView().findViewById(R.id.place_name)).getText().toString());
        ListView events = (ListView) controller.mPlacePreviewFragment.getView().findViewById(R.id.listview_event);
        // The preview's list adapter holds EventBasic items; the first is the place's only event.
        assertEquals("Jazz night", ((EventBasic) events.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theDrawerFiltersTheMapByHotEventsByCategoryAndByMyMap() throws Exception {
        String host = MapScreen.token("+447700900321");
        long hot = MapScreen.place(host, "Hot Cafe", 52.5200, 13.4050);
        long busy = MapScreen.event(host, hot, "Big party", 11, -1, 2);
        // Two other people like the party. The test relies on this to make the party count as a
        // hot event, while the quiz gets no likes.
        for (String phone : new String[]{"+447700900322", "+447700900323"}) {
            Backend.call("POST", "/v1/events/" + busy + "/like", MapScreen.token(phone), null);
        }
        long calm = MapScreen.place(host, "Calm Bar", 52.5205, 13.4060);
        MapScreen.event(host, calm, "Quiz", 21, -1, 2);
        String me = MapScreen.login("+447700900324");
        // The viewer's own map holds only the calm place, which the My places filter narrows to
        // below.
        MapScreen.myMap(me, "Pubs", calm);
        LokoActivity activity = MapScreen.launch(52.5201, 13.4051);
        // Both places must appear before filtering, so each later change is caused by a filter.
        run(() -> shown().containsAll(Set.of(hot, calm)));

        // The drawer opens from the toolbar's navigation button when closed; tapping the hot
        // events row leaves only the liked party's place.
        MapScreen.drawer(activity, map(activity).getToolbar(), FilterTypeEvents.TYPE_FILTER_HOT_EVENTS.getDisplayString());
        run(() -> shown().equals(Set.of(hot)));
        // Going back to today's events brings the quiz's place back, since the quiz runs today.
        MapScreen.drawer(activity, map(activity).getToolbar(), FilterTypeEvents.TYPE_FILTER_TODAY.getDisplayString());
        run(() -> shown().containsAll(Set.of(hot, calm)));
        // Nightlife off: the quiz's place goes, the party's stays.
        MapScreen.drawer(activity, map(activity).getToolbar(), "Nightlife");
        run(() -> shown().contains(hot) && !shown().contains(calm));
        // My places, from my map.
        MapScreen.drawer(activity, map(activity).getToolbar(), TypeOfFilter.FILTER_PLACES.getDisplayString());
        // Choosing the map by name inside the places filter limits the pins to that map's places.
        MapScreen.drawer(activity, map(activity).getToolbar(), "Pubs");
        // Back closes the drawer; the expected set is then exactly the map's single place.
        activity.onBackPressed();
        run(() -> shown().equals(Set.of(calm)));
    }
}
