/*
 * Drives the photo gallery from start to finish against a live backend. Two accounts are set up,
 * one creates a public event that is going on now, and each account uploads a photo.
 * GalleryActivity then opens on the newest photo. The single test goes through the screen's menu
 * in order: report, save, share, then delete. It checks each action on the server, in the Pictures
 * folder or in the intents the activity starts. The gallery gets only the event's id and a start
 * position, so the test first waits for EventsNewHolder to hold the event with both photos.
 */
package co.uk.raldania.loko.gui.activity.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.Device;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.task.GetEventTask;
import co.uk.raldania.loko.holder.EventsNewHolder;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** Uploads a small PNG to the event as the person with the token, as their phone would. */
    private static void upload(String token, long eventId) throws Exception {
        // An 8 x 8 bitmap is enough to give real PNG bytes; PNG is lossless, so the quality value
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The base address comes from the loko.api.url system property; uploads go to the event's
        // v3 photos path, while photos() reads through v4.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("loko.api.url") + "/v3/events/" + eventId + "/photos").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-XSRF-TOKEN", token);
        // The body is written by hand as multipart/form-data with boundary b0: one part named
        // photo holding the PNG, then the closing boundary with its two trailing dashes.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b0\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.png\"\r\n\r\n".getBytes());
            out.write(png.toByteArray());
            out.write("\r\n--b0--\r\n".getBytes());
        }
        // Reading the response code sends the request; any status but 200 fails the test during
        // setup, before the screen is reached.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Counts the event's photos as the server holds them, read with the given token; the delete at
     * the end is checked this way.
     */
    private static int photos(String token, long eventId) throws Exception {
        return Backend.call("GET", "/v4/events/" + eventId, token, null).getAsJsonObject("event").getAsJsonArray("photos").size();
    }

    @Test
    public void reportsSavesAndSharesAnotherPersonsPhotoAndDeletesTheOwnOne() throws Exception {
        String token = Backend.logIn("+447700900701", "secret12", "viewer").get("access_token").getAsString();
        // The host is made with the name "owner", the text the gallery must later show as the
        // first photo's owner.
        String host = Backend.person("+447700900702", "secret12", "owner").get("access_token").getAsString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject body = new JsonObject();
        body.addProperty("name", "Gallery night");
        // Starting 3600000 ms, one hour, before now and ending one hour after, the event is going
        // on while the test runs.
        body.addProperty("starts_at", format.format(new Date(System.currentTimeMillis() - 3600000)));
        body.addProperty("ends_at", format.format(new Date(System.currentTimeMillis() + 3600000)));
        body.addProperty("privacy", "public_event");
        body.addProperty("subcategory", 11);
        long eventId = Backend.call("POST", "/v1/places/1/events", host, body).get("id").getAsLong();
        // The gallery shows the newest photo first: the host's, a second after the viewer's.
        upload(token, eventId);
        Thread.sleep(1000);
        upload(host, eventId);
        Device.launch();
        // The event screen loads the event, then opens its gallery at the first photo.
        new GetEventTask(eventId).execute();
        // Waits up to 5000 ms for the task's result to land in EventsNewHolder with both photos,
        // since the gallery finds the event there by its id.
        Device.runUntil(() -> EventsNewHolder.getInstance().getEvent(eventId) != null && EventsNewHolder.getInstance().getEvent(eventId).getPhotos().size() == 2, 5000);
        // Position 0 is the newest photo, which is the host's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("event", eventId).putExtra("starting_position", 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("owner", ((android.widget.TextView) gallery.findViewById(R.id.activity_place_photos_gallery_owner)).getText().toString());

        Shadows.shadowOf(gallery).clickMenuItem(R.id.menu_item_report_photo);
        // A condition that never holds turns this into a plain 200 ms run, giving the confirmation
        // dialog time to appear.
        Device.runUntil(() -> false, 200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report counts as made once the host's notifications mention Report_Photo; a failed
        // call inside the lambda counts as not yet, so polling goes on.
        assertTrue(Device.runUntil(() -> { try { return Backend.call("GET", "/v3/notifications", host, null).toString().contains("Report_Photo"); } catch (Exception e) { return false; } }, 5000));

        Shadows.shadowOf(gallery).clickMenuItem(R.id.menu_item_save_photo_button);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The app asks for the storage permission and writes nothing before it is granted.
        assertTrue(Device.runUntil(() -> Shadows.shadowOf(gallery).getLastRequestedPermission() != null, 5000));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Robolectric records a permission request as a started activity with this action, so its
        // presence shows that the system prompt was asked for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Shadows.shadowOf(gallery).getNextStartedActivity().getAction());
        // The Pictures folder must still be missing or empty at this point.
        assertFalse(pictures.isDirectory() && pictures.listFiles().length > 0);
        // Granted; as on the device, an app that may write may also read.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow does not answer the request by itself, so the result is handed to the
        // activity with the request's own code.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Device.runUntil(() -> gallery.getString(R.string.success_save_photo).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one file, the saved photo.
        assertEquals(1, pictures.listFiles().length);

        Shadows.shadowOf(gallery).clickMenuItem(R.id.menu_item_share_button);
        // A one-slot array lets the lambda keep the intent it found, because locals captured by a
        // lambda must be effectively final.
        Intent[] shared = new Intent[1];
        assertTrue(Device.runUntil(() -> (shared[0] = Shadows.shadowOf(gallery).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        // The shared stream must point at a file that exists on disk.
        assertTrue(new File(((Uri) shared[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

        ((ViewPager) gallery.findViewById(R.id.view_place_photos_gallery_pager)).setCurrentItem(1);
        // Page 1 is the older photo, the viewer's own upload.
        Shadows.shadowOf(gallery).clickMenuItem(R.id.menu_item_delete_button);
        Device.runUntil(() -> false, 200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read with the viewer's token; one photo left means only the selected photo was removed.
        assertTrue(Device.runUntil(() -> { try { return photos(token, eventId) == 1; } catch (Exception e) { return false; } }, 5000));
        // With a photo still left, the gallery stays open.
        assertFalse(gallery.isFinishing());
    }
}
