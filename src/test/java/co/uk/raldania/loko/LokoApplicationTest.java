/*
 * Checks what starting the application leaves behind under Robolectric: six folders under the
 * files directory, the Loko.db database file, ActiveAndroid's cache bound to the application, and
 * a profile id of zero while nobody is logged in.
 */
package co.uk.raldania.loko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LokoApplicationTest {

    @Test
    public void startMakesFoldersOpensDatabaseAndSetsPreferences() {
        LokoApplication app = LokoApplication.getInstance();
        for (String path : new String[]{LokoApplication.PROFILE_PICTURE_PATH, LokoApplication.EVENT_PHOTOS_PATH,
                LokoApplication.USER_AVATAR_PATH, LokoApplication.CATEGORIES_RESOURCES, LokoApplication.FRIENDS_PHOTO_PATH,
                LokoApplication.EVENT_PLACESHOLDER_PATH}) {
            // The path doubles as the assertion message, so a failure names the folder that is
            // missing.
            assertTrue(path, new File(app.getFilesDir(), path).isDirectory());
        }
        assertTrue(app.getDatabasePath("Loko.db").exists());
        assertEquals(app, Cache.getContext());
        assertEquals(0L, LokoPrefs.getProfileId());
    }
}
