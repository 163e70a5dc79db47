package co.uk.raldania.loko.gui.fragment;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    static void login(String phone, String username) throws Exception {
        JsonObject login = Backend.person(phone, "secret12", username);
        RestRequestHelper.parseLoginForTokenResponse(login.toString());
        LokoPrefs.setLoggedIn(true);
        RegisterCallback.saveProfileToPrefs(Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).toString());
        LokoPrefs.setRegisteredCompleted(true);
    }

    static void locate(double lat, double lon) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    static long place(String token, String name, double lat, double lon) throws Exception {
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

    static long event(String token, long place, String name) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("privacy", "public_event");
        body.addProperty("starts_at", format.format(new java.util.Date(System.currentTimeMillis() - 3600000)));
        body.addProperty("ends_at", format.format(new java.util.Date(System.currentTimeMillis() + 3600000)));
        body.addProperty("subcategory", 11);
        return Backend.call("POST", "/v1/places/" + place + "/events", token, body).get("id").getAsLong();
    }

    @Test
    public void smoke() throws Exception {
        String other = Backend.person("+447700900302", "secret12", "host").get("access_token").getAsString();
        long p = place(other, "Quai Cafe", 48.8570, 2.3530);
        System.out.println("EVENT " + event(other, p, "Jazz night"));
        login("+447700900301", "mapper");
        locate(48.8566, 2.3522);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class)
                .putExtra("card_view", false).putExtra("is_first_time_after_registration", false);
        ActivityController<LokoActivity> controller = Robolectric.buildActivity(LokoActivity.class, intent).setup();
        Device.runUntil(() -> false, 5000);
        MapFragment map = controller.get().getLokoActivityController().getFragmentMap();
        System.out.println("MAP " + map + " wrapper " + map.getGoogleMapController().isGoogleMapWrapperInitialized());
        System.out.println("CAM " + map.getGoogleMapController().getCameraPosition());
        Object w = field(map.getGoogleMapController(), "mGoogleMapWrapper");
        com.google.maps.android.clustering.ClusterManager<?> cm = (com.google.maps.android.clustering.ClusterManager<?>) field(w, "mEventsClusterManager");
        System.out.println("ITEMS " + cm.getItems());
        android.view.View mapView = map.getChildFragmentManager().findFragmentById(co.uk.raldania.loko.R.id.map).getView();
        android.graphics.Point pt = map.getGoogleMapController().getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(48.8570, 2.3530));
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        System.out.println("VIEW " + mapView.getWidth() + "x" + mapView.getHeight() + " at " + at[0] + "," + at[1] + " pt " + pt);
        long t = android.os.SystemClock.uptimeMillis();
        controller.get().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, pt.x + at[0], pt.y + at[1], 0));
        controller.get().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, pt.x + at[0], pt.y + at[1], 0));
        Device.runUntil(() -> false, 3000);
        System.out.println("PREVIEW " + map.getMapFragmentController().mPlacePreviewFragment);
        System.out.println("HOLDER " + co.uk.raldania.loko.holder.places.PlacesHolder.getInstance().getPlacesHolderInterface().getActualUniquePlaces());
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
