package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** Types the text in the search field and taps the first place found. */
    private static void search(LokoActivity activity, String text) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        if (controller.mSearchFragment == null) {
            Shadows.shadowOf(activity).clickMenuItem(R.id.fragment_map_search_menu_icon);
            run(() -> controller.mSearchFragment != null && controller.mSearchFragment.getView() != null);
        }
        ((SearchView) controller.mSearchFragment.getView().findViewById(R.id.loko_search_view)).setQuery(text, false);
        ListView places = (ListView) controller.mSearchFragment.getView().findViewById(R.id.search_places_list_view);
        run(() -> places.getAdapter().getCount() > 0 && places.getChildCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
    }

    private static String previewName(LokoActivity activity) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        return ((TextView) controller.mPlacePreviewFragment.getView().findViewById(R.id.place_name)).getText().toString();
    }

    @Test
    public void searchFindsAnAppPlaceAndAGooglePlaceAndShowsEach() throws Exception {
        String host = MapScreen.token("+447700900341");
        MapScreen.event(host, MapScreen.place(host, "Tower Noodles", 51.5081, -0.0760), "Noodle night", 11, -1, 1);
        LokoActivity activity = MapScreen.open("+447700900342", 51.5079, -0.0877);

        search(activity, "noodles");
        assertEquals("Tower Noodles", previewName(activity));

        // A place only Google knows: its details come from the places web service.
        activity.onBackPressed();
        search(activity, "riverside");
        assertEquals("Riverside Cafe", previewName(activity));
    }
}
