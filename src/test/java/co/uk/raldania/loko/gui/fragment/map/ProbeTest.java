package co.uk.raldania.loko.gui.fragment.map;

import android.content.Intent;
import android.net.Uri;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        JsonObject owner = Backend.person("+447700900201", "secret12", "owner");
        String ot = owner.get("access_token").getAsString();
        JsonObject place = new JsonObject();
        place.addProperty("place_type", "manual_place");
        place.addProperty("name", "Probe Hall");
        place.addProperty("categoryId", 1);
        place.addProperty("placeId", "probe-hall");
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", 51.5);
        loc.addProperty("lon", -0.08);
        place.add("location", loc);
        long placeId = Backend.call("POST", "/v1/places", ot, place).get("id").getAsLong();
        JsonObject ev = new JsonObject();
        ev.addProperty("name", "Probe Party");
        ev.addProperty("privacy", "public_event");
        ev.addProperty("starts_at", "2030-01-01 18:00:00");
        ev.addProperty("ends_at", "2030-01-01 23:00:00");
        ev.addProperty("subcategory", 11);
        JsonObject er = Backend.call("POST", "/v1/places/" + placeId + "/events", ot, ev);
        System.out.println("EVENT " + er);
        long eventId = er.get("id").getAsLong();

        JsonObject me = Backend.person("+447700900202", "secret12", "viewer");
        RestRequestHelper.parseLoginForTokenResponse(me.toString());
        JsonObject profile = Backend.call("GET", "/v3/profile", me.get("access_token").getAsString(), null);
        System.out.println("PROFILE " + profile);
        RegisterCallback.saveBasicProfileToPrefs(profile.toString());
        LokoPrefs.setLoggedIn(true);
        LokoPrefs.setRegisteredCompleted(true);
        LokoPrefs.setTermsAndConditionAccepted(true);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.eventshare.example/events/view/" + eventId))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, view).setup();
        Intent[] next = new Intent[1];
        System.out.println("splash->" + Device.runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000));
        System.out.println("NEXT " + next[0]);
        ActivityController<LokoActivity> loko = Robolectric.buildActivity(LokoActivity.class, next[0]).setup();
        System.out.println("event->" + Device.runUntil(() -> loko.get().getLokoActivityController().getFragmentMap().getMapFragmentController().mEventFragment != null, 20000));
        EventFragmentBasic f = loko.get().getLokoActivityController().getFragmentMap().getMapFragmentController().mEventFragment;
        System.out.println("FRAG " + f + " " + (f == null ? null : f.getController().getCurrentEvent()));
    }
}
