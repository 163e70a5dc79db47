package co.uk.raldania.loko;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: not a test. Does the device's part under Robolectric, which is this app's host here:
 * boots the app from its manifest (LokoApplication, then the launcher
 * activity), lets the main looper run, and follows each activity the app starts, printing its name
 * and writing a PNG of its screen to target/start/. The device's application (DeviceApplication)
 * starts the stand-in server first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        new File("target/start").mkdirs();
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shot(controller.get(), "target/start/" + screen + "-" + type.getSimpleName() + ".png");
            Intent[] next = new Intent[1];
            Device.runUntil(() -> controller.get().isFinishing()
                    || (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
            System.out.println("screen " + screen + ": " + type.getName());
            shot(controller.get(), "target/start/" + screen + "-" + type.getSimpleName() + "-settled.png");
            intent = next[0];
        }
    }

    private static void shot(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
