package co.uk.raldania.loko.gui.fragment.map;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.communication.rest.service.SynchronizationService;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.concurrent.Callable;

/**
 * The map screen on the device for the map and event tests: a person logged in the way the app's
 * login keeps them, a location fix, LokoActivity started as the app starts it, and the server's
 * places and events made by another person.
 */
public final class MapScreen {

    private static final Canvas SCREEN = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private static ActivityController<LokoActivity> sActivity;

    private MapScreen() {
    }

    /** Logs in a new person, fixes the position and opens LokoActivity with its map ready. */
    static LokoActivity open(String phone, double lat, double lon) throws Exception {
        login(phone);
        return launch(lat, lon);
    }

    /** A new person, logged in the way the app's login keeps them; returns their token. */
    static String login(String phone) throws Exception {
        JsonObject login = Backend.person(phone, "secret12", "user" + phone.substring(phone.length() - 4));
        RestRequestHelper.parseLoginForTokenResponse(login.toString());
        LokoPrefs.setLoggedIn(true);
        RegisterCallback.saveProfileToPrefs(Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).toString());
        LokoPrefs.setRegisteredCompleted(true);
        // The person has been through the app's tutorial before.
        LokoPrefs.setTutorialToggleShown(true);
        LokoPrefs.setTutorialFilterShown(true);
        LokoPrefs.setTutorialNewPinShown(true);
        LokoPrefs.setTutorialFavouritesShown(true);
        LokoPrefs.setTutorialChangeCategoryShown(true);
        // A new app process starts with the events filter; its holders are static in this JVM.
        TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_EVENTS);
        // The start's sync, as the splash screen runs it.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), SynchronizationService.class));
        run(() -> !LokoDatabase.getInstance().getCategories().isEmpty());
        return LokoPrefs.getToken();
    }

    /** Fixes the position and opens LokoActivity, as the app does after its start, with its map ready. */
    static LokoActivity launch(double lat, double lon) throws Exception {
        Location fix = Device.fix(lat, lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", false);
        sActivity = Robolectric.buildActivity(LokoActivity.class, intent).setup();
        LokoActivity activity = sActivity.get();
        run(() -> map(activity).getGoogleMapController().isGoogleMapWrapperInitialized());
        // The provider's next fix, as the device delivers it.
        Shadows.shadowOf(manager).simulateLocation(fix);
        run(() -> map(activity).getGoogleMapController().getCameraPosition().target.latitude == lat);
        return activity;
    }

    /** The person leaves the app: the screen closes, as the device closes it. */
    static void close() {
        if (sActivity != null) {
            sActivity.pause().stop().destroy();
            sActivity = null;
        }
    }

    static MapFragment map(LokoActivity activity) {
        return activity.getLokoActivityController().getFragmentMap();
    }

    /**
     * Runs the device until the condition holds, failing after 10 s: its clock goes on and the
     * screen draws its frames (views that animate, as the drawer, move as they are drawn).
     */
    static void run(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (sActivity != null) {
                sActivity.get().getWindow().getDecorView().draw(SCREEN);
            }
            Device.runStartedServices();
            Thread.sleep(20);
        }
    }

    /** The ids of the places the map shows. */
    static Set<Long> shown() {
        return PlacesHolder.getInstance().getPlacesHolderInterface().getActualUniquePlaces().stream()
                .map(PlaceDisplay::getId).collect(Collectors.toSet());
    }

    /** Taps the map where the given point is on the screen. */
    static void tap(LokoActivity activity, double lat, double lon) throws Exception {
        View view = map(activity).getChildFragmentManager().findFragmentById(R.id.map).getView();
        Point point = map(activity).getGoogleMapController().getProjection().toScreenLocation(new LatLng(lat, lon));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x + at[0], point.y + at[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x + at[0], point.y + at[1], 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static String token(String phone) throws Exception {
        return Backend.person(phone, "secret12", "host" + phone.substring(phone.length() - 4)).get("access_token").getAsString();
    }

    /** Another person's place; returns its id. */
    public static long place(String token, String name, double lat, double lon) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("place_type", "manual_place");
        body.addProperty("name", name);
        body.addProperty("categoryId", 1);
        body.addProperty("address", name + " street");
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lon", lon);
        body.add("location", location);
        return Backend.call("POST", "/v1/places", token, body).get("id").getAsLong();
    }

    /** Another person's event of the subcategory at the place, from startHours to endHours from now; returns its id. */
    public static long event(String token, long place, String name, int subcategory, int startHours, int endHours) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("privacy", "public_event");
        body.addProperty("starts_at", format.format(new Date(System.currentTimeMillis() + startHours * 3600000L)));
        body.addProperty("ends_at", format.format(new Date(System.currentTimeMillis() + endHours * 3600000L)));
        body.addProperty("subcategory", subcategory);
        return Backend.call("POST", "/v1/places/" + place + "/events", token, body).get("id").getAsLong();
    }

    /** The person's own map holding the place, made on the server with their token. */
    static void myMap(String token, String name, long place) throws Exception {
        JsonObject map = new JsonObject();
        map.addProperty("name", name);
        map.addProperty("isPublic", true);
        JsonObject assign = new JsonObject();
        assign.add("userMapIds", new Gson().toJsonTree(List.of(Backend.call("POST", "/v1/user-maps", token, map).get("id").getAsLong())));
        Backend.call("POST", "/v1/user-maps/places/" + place, token, assign);
    }

    /** Opens the drawer from the toolbar if it is closed and taps the row showing the text. */
    static void drawer(LokoActivity activity, Toolbar toolbar, String text) throws Exception {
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
        // A category's or map's name sits in its row, which takes the tap.
        (found.get(0) instanceof RadioButton ? found.get(0) : (View) found.get(0).getParent()).performClick();
    }

    /** Opens the search if it is closed and types the text; returns the list of places found, once it shows some. */
    static ListView typeInSearch(LokoActivity activity, String text) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        if (controller.mSearchFragment == null) {
            Shadows.shadowOf(activity).clickMenuItem(R.id.fragment_map_search_menu_icon);
            run(() -> controller.mSearchFragment != null && controller.mSearchFragment.getView() != null);
        }
        ((SearchView) controller.mSearchFragment.getView().findViewById(R.id.loko_search_view)).setQuery(text, false);
        ListView places = (ListView) controller.mSearchFragment.getView().findViewById(R.id.search_places_list_view);
        run(() -> places.getAdapter().getCount() > 0 && places.getChildCount() > 0);
        return places;
    }

    /** Types the text in the search field and taps the first place found. */
    static void search(LokoActivity activity, String text) throws Exception {
        ListView places = typeInSearch(activity, text);
        places.performItemClick(places.getChildAt(0), 0, 0);
    }

}
