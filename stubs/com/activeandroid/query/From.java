// Stand-in for the ORM's query builder: the ORM is not served by Maven Central; only the members
// the app calls.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A select or delete on one model's table. Where clauses are joined with AND and their values
 * are bound as parameters.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        for (Object arg : args) {
            mArguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * @return the matching rows; for a delete, the rows deleted, each notified as Model.delete does.
     */
    public <T extends Model> List<T> execute() {
        List<T> rows = query(null);
        if (mDelete) {
            for (T row : rows) {
                row.delete();
            }
        }
        return rows;
    }

    /**
     * @return the first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        Cursor cursor = Cache.openDatabase().query(Cache.getTableName(mType), null,
                mWhere.isEmpty() ? null : String.join(" AND ", mWhere),
                mArguments.toArray(new String[0]), null, null, mOrderBy, limit);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = (T) mType.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
