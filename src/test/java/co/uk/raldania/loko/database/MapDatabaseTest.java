/*
 * Drives MapDatabase through save, rename, select, list and delete. Two maps are saved under owner
 * 3 and one under owner 4, as getUserMaps counts them, and each change is read back.
 */
package co.uk.raldania.loko.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import co.uk.raldania.loko.model.maps.app.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapDatabaseTest {

    @Test
    public void storesUpdatesAndDeletesMapsThroughTheOrm() {
        MapDatabase database = MapDatabase.getInstance();
        database.saveAndUpdate(new Map(7, 3, "Pubs", true));
        database.saveAndUpdate(new Map(8, 3, "Parks", false));
        database.saveAndUpdate(new Map(9, 4, "Other's", true));

        // Renaming map 8 must not add a row, so owner 3 still has exactly two maps.
        database.updateMapExistingInDatabase(8, "Green parks", true);
        List<Map> maps = database.getUserMaps(3L);
        assertEquals(2, maps.size());
        assertEquals("Green parks", database.selectMap(8).getMapName());

        // After map 7 is deleted, selectMap returns null for it and only map 8 is left for owner
        // 3, while owner 4's map 9 stays.
        database.deleteMyMapFromDatabaseInTransaction(7);
        assertNull(database.selectMap(7));
        assertEquals(1, database.getUserMaps(3L).size());
        assertFalse(database.getUserMapsIds(4).isEmpty());
    }
}
