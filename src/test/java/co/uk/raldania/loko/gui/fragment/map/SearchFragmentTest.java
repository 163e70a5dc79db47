/*
 * Searches the map for two places and checks the preview each one opens. The first is a place
 * already on the app's server, with an event. The second is created only by its Google place id,
 * and its details come from the places service. A helper uploads a photo for the second place the
 * way the app sends one, as multipart form data. Another helper reads the preview's place name
 * once the fragment exists, and a third counts the photos the places service reports, which the
 * last step polls until it reaches two.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.DeviceApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * The map may create the preview after the search returns, so the helper waits for both the
     * fragment and its view before reading place_name.
     */
    private static String previewName(LokoActivity activity) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        return ((TextView) controller.mPlacePreviewFragment.getView().findViewById(R.id.place_name)).getText().toString();
    }

    /** Another person's photo of the place, sent as the app sends one (multipart). */
    private static void photo(String token, long place) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 400 by 400 RGB image, encoded as PNG in memory, is enough for the upload, since
        // its pixels are never checked.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        // The request goes to the local test server on whatever port it was given.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + DeviceApplication.server().getPort()
                + "/v1/places/" + place + "/photos").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-XSRF-TOKEN", token);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Each part opens with "--b0", the boundary declared in the Content-Type header. The
            // photo part gives its file name and PNG type before the image bytes.
            out.write("--b0\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(UTF_8));
            out.write(png.toByteArray());
            // CRLF ends the image bytes, then a text part named attributions follows, and "--b0--"
            // closes the body.
            out.write("\r\n--b0\r\nContent-Disposition: form-data; name=\"attributions\"\r\n\r\nBy host\r\n--b0--\r\n".getBytes(UTF_8));
        }
        // Any status other than 200 fails the test here, before the search depends on the photo.
        assertEquals(200, connection.getResponseCode());
    }

    private static int googlePhotos(String googleId) throws Exception {
        // Calls the place details endpoint with no token and counts result.photos. If either
        // member is missing, Gson returns null and the call throws rather than returning zero.
        return Backend.call("GET", "/maps/api/place/details/json?placeid=" + googleId, null, null)
                .getAsJsonObject("result").getAsJsonArray("photos").size();
    }

    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void searchFindsAnAppPlaceAndAGooglePlaceAndShowsEach() throws Exception {
        String host = MapScreen.token("+447700900341");
        JsonObject known = new JsonObject();
        known.addProperty("placeId", "seed-riverside-cafe");
        // The place is created with only its Google place id, and the host's photo is added to it
        // straight away.
        photo(host, Backend.call("POST", "/v1/places", host, known).get("id").getAsLong());
        MapScreen.event(host, MapScreen.place(host, "Tower Noodles", 51.5081, -0.0760), "Noodle night", 11, -1, 1);
        LokoActivity activity = MapScreen.open("+447700900342", 51.5079, -0.0877);
        MapFragmentController controller = map(activity).getMapFragmentController();

        // A search left with back returns to the map; its field is emptied on the way.
        MapScreen.typeInSearch(activity, "noodles");
        // Back from a search must remove the search fragment, because the searches below start
        // from the map.
        activity.onBackPressed();
        run(() -> controller.mSearchFragment == null);

        MapScreen.search(activity, "noodles");
        assertEquals("Tower Noodles", previewName(activity));
        // Its event, not yet seen by its pin, is listed with its name and its creator.
        ListView events = (ListView) controller.mPlacePreviewFragment.getView().findViewById(R.id.listview_event);
        View[] row = {null};
        // The event list may fill after the preview shows. The wait checks the first row's name
        // and keeps that row in the one-element array for the creator check.
        run(() -> events.getAdapter().getCount() > 0
                && "Noodle night".equals(((TextView) (row[0] = events.getAdapter().getView(0, null, events)).findViewById(R.id.event_name)).getText().toString()));
        // The creator name follows the pattern the map tests use: "host" plus the last four digits
        // of the host's phone.
        assertEquals("Created by host0341", ((TextView) row[0].findViewById(R.id.event_created_by)).getText().toString());

        // A place only Google knows: its details come from the places web service.
        activity.onBackPressed();
        // Back first closes the noodle preview, so this search also starts from the map.
        MapScreen.search(activity, "riverside");
        assertEquals("Riverside Cafe", previewName(activity));
        // Shown, the place is added to the app with Google's photo.
        run(() -> googlePhotos("seed-riverside-cafe") == 2);
    }
}
