/*
 * Checks how a new pin becomes a place: one typed with a category and name, one taken from a
 * nearby Google place among the next pins, and one made from a searched address through its
 * dialog. It also checks that a closed new pin stops listening to the camera. Each test opens
 * LokoActivity through MapScreen, taps the new pin button and polls with run until
 * NewPlaceFragment or the dialog is ready. Success is checked either by the AfterPostPlaceDialog
 * appearing or by searching the server as another person.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapController;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapWrapper;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.AfterPostPlaceDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPlaceFragmentTest {

    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void aNewPinWithACategoryAndANameCreatesThePlace() throws Exception {
        // A new person is logged in at the fix, with no place preview open, so the new pin button
        // opens NewPlaceFragment.
        LokoActivity activity = MapScreen.open("+447700900361", 40.4168, -3.7038);
        MapFragmentController controller = map(activity).getMapFragmentController();
        activity.findViewById(R.id.newPinButton).performClick();
        run(() -> controller.mNewPlaceFragment != null && controller.mNewPlaceFragment.getView() != null);
        NewPlaceFragment newPlace = controller.mNewPlaceFragment;
        ((LinearLayout) newPlace.getView().findViewById(R.id.new_place_categories_layout)).getChildAt(0).performClick();
        EditText name = (EditText) newPlace.getView().findViewById(R.id.manual_place_name_text);
        name.setText("Sol Corner");
        // The accept item posts the place with the chosen category and typed name.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_accept);

        // Success is shown as an AfterPostPlaceDialog added to the fragment's child manager under
        // the fragment's own tag.
        run(() -> newPlace.getChildFragmentManager().findFragmentByTag(newPlace.getTag()) instanceof AfterPostPlaceDialog);
        // A second person searches the server near the fix; %20 is the encoded space in "sol
        // corner". Finding the place proves it was stored, not just shown locally.
        JsonObject found = Backend.call("GET", "/v3/search?query=sol%20corner&latitude=40.4168&longitude=-3.7038", MapScreen.token("+447700900362"), null);
        assertEquals("Sol Corner", found.getAsJsonArray("places").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aClosedNewPinNoLongerFollowsTheCamera() throws Exception {
        LokoActivity activity = MapScreen.open("+447700900367", 40.4168, -3.7038);
        MapFragmentController controller = map(activity).getMapFragmentController();
        // The camera listener list is private to the map wrapper, so reflection opens both fields.
        Field wrapper = GoogleMapController.class.getDeclaredField("mGoogleMapWrapper");
        Field listeners = GoogleMapWrapper.class.getDeclaredField("mOnCameraChangeListeners");
        wrapper.setAccessible(true);
        listeners.setAccessible(true);
        // The list object is read once; the waits below read that same object as fragments
        // register and unregister.
        List<?> cameraListeners = (List<?>) listeners.get(wrapper.get(map(activity).getGoogleMapController()));
        activity.findViewById(R.id.newPinButton).performClick();
        // An open NewPlaceFragment registers itself as a camera listener, so the pin follows the
        // camera.
        run(() -> controller.mNewPlaceFragment != null && cameraListeners.contains(controller.mNewPlaceFragment));

        activity.onBackPressed();
        // After back, the field must be cleared and no NewPlaceFragment of any instance may remain
        // in the list.
        run(() -> controller.mNewPlaceFragment == null && cameraListeners.stream().noneMatch(l -> l instanceof NewPlaceFragment));
    }

    @Test
    public void aShortNameIsRefusedAndANearbyGooglePlaceIsTaken() throws Exception {
        // The place is posted as a Google place with its own place id, about twenty metres north
        // of the fix used below.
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
        // The short name is refused as accept is tapped, so the error can be asserted without
        // waiting.
        assertNotNull(name.getError());

        // The Google places around come as the next pins; tapping one takes it.
        TextView pinName = (TextView) newPlace.getView().findViewById(R.id.place_name_text);
        // Each poll taps next once and then checks the pin's name, so the loop steps through the
        // nearby Google pins until it reaches the grill or run times out.
        run(() -> {
            newPlace.getView().findViewById(R.id.next_place_button).performClick();
            return "Plaza Grill".equals(pinName.getText().toString());
        });
        // Tapping the pin takes the shown Google place instead of creating a new place from the
        // typed name.
        newPlace.getView().findViewById(R.id.new_place_pin_view).performClick();
        run(() -> newPlace.getChildFragmentManager().findFragmentByTag(newPlace.getTag()) instanceof AfterPostPlaceDialog);
        // The current place's id equals the posted place's id, which shows the existing place was
        // taken and no new one was made.
        assertEquals(grill, newPlace.getNewPlaceFragmentController().getCurrentPlace().getId());
    }

    @Test
    public void aSearchedAddressBecomesAPlaceThroughTheAddressDialog() throws Exception {
        String host = MapScreen.token("+447700900365");
        // This body carries no place_type, unlike the other places posted in these tests; it gives
        // the address that the search below matches.
        JsonObject body = new JsonObject();
        body.addProperty("name", "Hidden Yard");
        body.addProperty("categoryId", 3);
        body.addProperty("address", "7 Carrer Nou");
        JsonObject location = new JsonObject();
        location.addProperty("lat", 41.3851);
        location.addProperty("lon", 2.1734);
        body.add("location", location);
        Backend.call("POST", "/v1/places", host, body);
        LokoActivity activity = MapScreen.open("+447700900366", 41.3850, 2.1733);
        MapFragmentController controller = map(activity).getMapFragmentController();
        // The search matches the place's address, not its name, and opens a preview for it.
        MapScreen.search(activity, "carrer nou");
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);

        // An address is not a place yet: the new pin asks for its name and category.
        activity.findViewById(R.id.newPinButton).performClick();
        PlacePreviewFragment preview = controller.mPlacePreviewFragment;
        // The check guards both a null list and an empty one until the preview's dialog fragment
        // has been added.
        run(() -> preview.getChildFragmentManager().getFragments() != null && !preview.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) preview.getChildFragmentManager().getFragments().get(0);
        ((EditText) dialog.getDialog().findViewById(R.id.place_name_dialog_edit_text)).setText("Yard Bar");
        GridView categories = (GridView) dialog.getDialog().findViewById(R.id.place_name_dialog_category_grid_view);
        run(() -> categories.getChildCount() > 0);
        // The grid fills asynchronously; its second cell gives the place a category before
        // confirming.
        categories.getChildAt(1).performClick();
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Made, it opens for a new event.
        run(() -> controller.mEventFragment != null);
        // The search near the address, with the coordinates rounded, finds the place under its new
        // name, so the dialog created it on the server.
        JsonObject found = Backend.call("GET", "/v3/search?query=yard%20bar&latitude=41.385&longitude=2.173", host, null);
        assertEquals("Yard Bar", found.getAsJsonArray("places").get(0).getAsJsonObject().get("name").getAsString());
    }
}
