/*
 * Keeps one content observer per process on the Map table's content URI and fans its change
 * notifications out to listeners stored by tag. Registration happens in the private constructor,
 * so the first getInstance call starts observing. Callbacks run on the main looper's Handler. A
 * listener added with a tag that is already in use replaces the earlier one.
 * unregisterContentObserver detaches the observer, but the static instance is kept, so later
 * getInstance calls return that same object without registering it again.
 */
package co.uk.raldania.loko.service.observers;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.gui.interfaces.loko.MyMapsDBTableObserverInterface;
import co.uk.raldania.loko.model.maps.app.Map;

import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMapsDBTableObserver extends ContentObserver {
    private static MyMapsDBTableObserver myMapsDBTableObserver;
    private ContentResolver mContentResolver;
    private HashMap<String, MyMapsDBTableObserverInterface> mMapsDBTableObserverInterfaceMap;

    private MyMapsDBTableObserver(Handler handler) {
        super(handler);

        mMapsDBTableObserverInterfaceMap = new HashMap<>();
        mContentResolver = LokoApplication.getInstance().getContentResolver();
        // Passing true also matches URIs below the table URI, such as one ending in a row id.
        mContentResolver.registerContentObserver(ContentProvider.createUri(Map.class, null), true, this);
    }

    public static MyMapsDBTableObserver getInstance() {
        if (myMapsDBTableObserver == null) {
            myMapsDBTableObserver = new MyMapsDBTableObserver(new Handler(LokoApplication.getInstance().getMainLooper()));
        }
        return myMapsDBTableObserver;
    }


    /**
     * Returns 0 when the last path segment is missing or not a number, because the parse failure
     * is swallowed.
     */
    private long getIdFromUri(Uri uri) {
        String id = uri.getLastPathSegment();
        long rid = 0;

        try {
            rid = Long.parseLong(id);
        } catch (Exception e) {
        }

        return rid;
    }

    public void addInterface(String tag, MyMapsDBTableObserverInterface myMapsDBTableObserverInterface) {
        mMapsDBTableObserverInterfaceMap.put(tag, myMapsDBTableObserverInterface);
    }


    /**
     * Returning true means changes this observer itself triggers are also delivered.
     */
    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long id = getIdFromUri(uri);

        // Listeners are told only when the last segment parses to exactly -1; a numeric row id, or
        // the 0 from a failed parse, notifies nobody.
        if (id == -1) {
            // Iterating over a copy lets a listener call addInterface or removeInterface during
            // dispatch without a ConcurrentModificationException.
            for (MyMapsDBTableObserverInterface myMapsDBTableObserverInterface : new ArrayList<>(mMapsDBTableObserverInterfaceMap.values())) {
                myMapsDBTableObserverInterface.onMapChanged();
            }
        }

    }

    public void removeInterface(String tag) {
        mMapsDBTableObserverInterfaceMap.remove(tag);
    }

    // should be called in the end of the activity, it keeps ocups the context
    public void unregisterContentObserver() {
        mContentResolver.unregisterContentObserver(getInstance());
    }
}
