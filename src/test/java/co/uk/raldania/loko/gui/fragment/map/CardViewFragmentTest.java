/*
 * Checks the map's card list. The test seeds 22 events going on now, one event from 30 to 32 hours
 * ahead, and a map named "Walks" holding one place, then opens the map at the first place. A tap
 * on the toggle brings up CardViewFragment, whose list must show 20 cards, then 22 after
 * scrolling. After the drawer picks the places filter and that map, the list must show its single
 * place. MapScreen.close runs after the test to shut what it opened.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.PlaceCardViewAdapter;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardViewFragmentTest {

    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void theToggleShowsTodaysEventsAsCardsPageByPage() throws Exception {
        String host = MapScreen.token("+447700900331");
        // Each event runs from an hour ago to an hour ahead, at its own place 0.0001 degrees north
        // of the one before, so all of them are near the launch point.
        for (int i = 0; i < 22; i++) {
            MapScreen.event(host, MapScreen.place(host, "Piazza " + i, 41.9028 + i * 0.0001, 12.4964), "Show " + i, 11, -1, 1);
        }
        MapScreen.event(host, MapScreen.place(host, "Later Bar", 41.9030, 12.4966), "Tomorrow", 11, 30, 32);
        long square = MapScreen.place(host, "Square", 41.9040, 12.4970);
        // A second person, logged in as the app keeps it, owns the map "Walks", whose only place
        // is Square.
        MapScreen.myMap(MapScreen.login("+447700900332"), "Walks", square);
        LokoActivity activity = MapScreen.launch(41.9028, 12.4964);

        View toggle = activity.findViewById(R.id.menu_zoe_circle);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on the toggle.
        toggle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        MapFragmentController controller = map(activity).getMapFragmentController();
        run(() -> controller.mCardViewFragment != null && controller.mCardViewFragment.getView() != null);
        RecyclerView cards = (RecyclerView) controller.mCardViewFragment.getView().findViewById(R.id.list_places_card_view);
        // The first page holds 20 cards.
        run(() -> cards.getAdapter().getItemCount() == 20);
        // Scrolling down brings the next page; tomorrow's event is not among today's.
        run(() -> {
            // Each poll scrolls another 100 px, until the next page has loaded and brought the
            // count to 22.
            cards.scrollBy(0, 100);
            return cards.getAdapter().getItemCount() == 22;
        });

        // My places: the list shows the places of my map.
        CardViewFragment cardView = controller.mCardViewFragment;
        MapScreen.drawer(activity, cardView.mToolbar, TypeOfFilter.FILTER_PLACES.getDisplayString());
        MapScreen.drawer(activity, cardView.mToolbar, "Walks");
        activity.onBackPressed();
        // The list must switch to the place adapter with one item, then lay out that one row
        // before its name is read.
        run(() -> cardView.mCardView.getAdapter() instanceof PlaceCardViewAdapter && cardView.mCardView.getAdapter().getItemCount() == 1);
        run(() -> cardView.mCardView.getChildCount() == 1);
        assertEquals("Square", ((TextView) cardView.mCardView.getChildAt(0).findViewById(R.id.place_name)).getText().toString());
    }
}
