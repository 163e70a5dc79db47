package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.AfterPostPlaceDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewPlaceFragmentTest {

    @Test
    public void aNewPinWithACategoryAndANameCreatesThePlace() throws Exception {
        LokoActivity activity = MapScreen.open("+447700900361", 40.4168, -3.7038);
        MapFragmentController controller = map(activity).getMapFragmentController();
        activity.findViewById(R.id.newPinButton).performClick();
        run(() -> controller.mNewPlaceFragment != null && controller.mNewPlaceFragment.getView() != null);
        NewPlaceFragment newPlace = controller.mNewPlaceFragment;
        ((LinearLayout) newPlace.getView().findViewById(R.id.new_place_categories_layout)).getChildAt(0).performClick();
        EditText name = (EditText) newPlace.getView().findViewById(R.id.manual_place_name_text);
        name.setText("Sol Corner");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_accept);

        run(() -> newPlace.getChildFragmentManager().findFragmentByTag(newPlace.getTag()) instanceof AfterPostPlaceDialog);
        JsonObject found = Backend.call("GET", "/v3/search?query=sol%20corner&latitude=40.4168&longitude=-3.7038", MapScreen.token("+447700900362"), null);
        assertEquals("Sol Corner", found.getAsJsonArray("places").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aShortNameIsRefusedAndANearbyGooglePlaceIsTaken() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("place_type", "google_place");
        body.addProperty("placeId", "g-plaza-grill");
        body.addProperty("name", "Plaza Grill");
        body.addProperty("categoryId", 1);
        JsonObject location = new JsonObject();
        location.addProperty("lat", 48.2084);
        location.addProperty("lon", 16.3738);
        body.add("location", location);
        long grill = Backend.call("POST", "/v1/places", MapScreen.token("+447700900363"), body).get("id").getAsLong();
        LokoActivity activity = MapScreen.open("+447700900364", 48.2082, 16.3738);
        MapFragmentController controller = map(activity).getMapFragmentController();
        activity.findViewById(R.id.newPinButton).performClick();
        run(() -> controller.mNewPlaceFragment != null && controller.mNewPlaceFragment.getView() != null);
        NewPlaceFragment newPlace = controller.mNewPlaceFragment;
        ((LinearLayout) newPlace.getView().findViewById(R.id.new_place_categories_layout)).getChildAt(0).performClick();

        EditText name = (EditText) newPlace.getView().findViewById(R.id.manual_place_name_text);
        name.setText("ab");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_accept);
        assertNotNull(name.getError());

        // The Google places around come as the next pins; tapping one takes it.
        TextView pinName = (TextView) newPlace.getView().findViewById(R.id.place_name_text);
        run(() -> {
            newPlace.getView().findViewById(R.id.next_place_button).performClick();
            return "Plaza Grill".equals(pinName.getText().toString());
        });
        newPlace.getView().findViewById(R.id.new_place_pin_view).performClick();
        run(() -> newPlace.getChildFragmentManager().findFragmentByTag(newPlace.getTag()) instanceof AfterPostPlaceDialog);
        assertEquals(grill, newPlace.getNewPlaceFragmentController().getCurrentPlace().getId());
    }
}
