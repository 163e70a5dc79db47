package co.uk.raldania.loko.scratch;

import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    @Test
    public void boot() throws Exception {
        JsonObject login = Backend.person("+447700900501", "secret12", "scratchy");
        RestRequestHelper.parseLoginForTokenResponse(login.toString());
        LokoPrefs.setProfileType("standard_account");
        LokoPrefs.setLoggedIn(true);
        JsonObject profile = Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null);
        profile.remove("_status");
        RegisterCallback.saveProfileToPrefs(profile.toString());
        LokoPrefs.setRegisteredCompleted(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LokoActivity.class);
        intent.putExtra("card_view", false).putExtra("is_first_time_after_registration", false);
        ActivityController<LokoActivity> c = Robolectric.buildActivity(LokoActivity.class, intent).setup();
        Device.runUntil(() -> false, 3000);
        System.out.println("FRAGMENTS " + c.get().getSupportFragmentManager().getFragments());
        System.out.println("PB " + LokoActivity.isProgressBarDialogShowing + " " + c.get().findViewById(co.uk.raldania.loko.R.id.relative_clubs).hasOnClickListeners());
        c.get().findViewById(co.uk.raldania.loko.R.id.relative_clubs).performClick();
        Device.runUntil(() -> false, 3000);
        System.out.println("FRAGMENTS " + c.get().getSupportFragmentManager().getFragments());
        android.widget.TextView name = (android.widget.TextView) c.get().findViewById(co.uk.raldania.loko.R.id.tv_display_display_name);
        System.out.println("NAME " + (name == null ? null : name.getText()));
    }
}
