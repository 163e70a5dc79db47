package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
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
        MapScreen.event(host, cafe, "Jazz night", 11, -1, 1);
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

    @Test
    public void theDrawerFiltersTheMapByHotEventsByCategoryAndByMyMap() throws Exception {
        String host = MapScreen.token("+447700900321");
        long hot = MapScreen.place(host, "Hot Cafe", 52.5200, 13.4050);
        long busy = MapScreen.event(host, hot, "Big party", 11, -1, 2);
        for (String phone : new String[]{"+447700900322", "+447700900323"}) {
            Backend.call("POST", "/v1/events/" + busy + "/like", MapScreen.token(phone), null);
        }
        long calm = MapScreen.place(host, "Calm Bar", 52.5205, 13.4060);
        MapScreen.event(host, calm, "Quiz", 21, -1, 2);
        String me = MapScreen.login("+447700900324");
        JsonObject map = new JsonObject();
        map.addProperty("name", "Pubs");
        map.addProperty("isPublic", true);
        JsonObject assign = new JsonObject();
        assign.add("userMapIds", new Gson().toJsonTree(List.of(Backend.call("POST", "/v1/user-maps", me, map).get("id").getAsLong())));
        Backend.call("POST", "/v1/user-maps/places/" + calm, me, assign);
        LokoActivity activity = MapScreen.launch(52.5201, 13.4051);
        run(() -> shown().containsAll(Set.of(hot, calm)));

        drawer(activity, FilterTypeEvents.TYPE_FILTER_HOT_EVENTS.getDisplayString());
        run(() -> shown().equals(Set.of(hot)));
        drawer(activity, FilterTypeEvents.TYPE_FILTER_TODAY.getDisplayString());
        run(() -> shown().containsAll(Set.of(hot, calm)));
        // Nightlife off: the quiz's place goes, the party's stays.
        drawer(activity, "Nightlife");
        run(() -> shown().contains(hot) && !shown().contains(calm));
        // My places, from my map.
        drawer(activity, TypeOfFilter.FILTER_PLACES.getDisplayString());
        drawer(activity, "Pubs");
        activity.onBackPressed();
        run(() -> shown().equals(Set.of(calm)));
    }

    /** Opens the drawer from the toolbar if it is closed and taps the row showing the text. */
    private static void drawer(LokoActivity activity, String text) throws Exception {
        Toolbar toolbar = map(activity).getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton
                    && !((DrawerLayout) activity.findViewById(R.id.ll_full_drawer_content)).isDrawerOpen(Gravity.LEFT)) {
                toolbar.getChildAt(i).performClick();
            }
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_drawer_filters);
        ArrayList<View> found = new ArrayList<>();
        int[] row = {0};
        run(() -> {
            // Scrolls the drawer on, row by row, until the text shows.
            list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // A category's name sits in its row, which takes the tap.
        (found.get(0) instanceof RadioButton ? found.get(0) : (View) found.get(0).getParent()).performClick();
    }
}
