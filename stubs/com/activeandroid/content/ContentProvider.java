// Stand-in for the ORM's content provider: the ORM is not served by Maven Central; only the
// members the app calls. The manifest declares it, so it must exist; it serves no queries.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/**
 * Gives the uris that saves and deletes are notified on.
 */
public class ContentProvider extends android.content.ContentProvider {

    /**
     * content://&lt;package&gt;/&lt;table&gt;, followed by /&lt;id&gt; when an id is given. The
     * manifest declares the provider with the package name as its authority.
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        return Uri.parse("content://" + Cache.getContext().getPackageName() + "/"
                + Cache.getTableName(type) + (id == null ? "" : "/" + id));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
