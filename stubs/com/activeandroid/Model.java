// Stand-in for the ORM's model base class: the ORM is not served by Maven Central; only the
// members the app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A row of the table named by the subclass's @Table, with one column per @Column field and the
 * row id in the "Id" column.
 */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row if it has no id yet, otherwise updates it, and notifies observers of its uri.
     *
     * @return the row id.
     */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.getColumns(getClass())) {
                Object value = field.get(this);
                TypeSerializer serializer = Cache.sSerializers.get(field.getType());
                if (serializer != null) {
                    value = serializer.serialize(value);
                }
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Model) {
                    values.put(column, ((Model) value).getId());
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = Cache.getTableName(getClass());
        if (mId == null) {
            mId = Cache.sDatabase.insertOrThrow(table, null, values);
        } else {
            Cache.sDatabase.update(table, values, "Id = ?", new String[]{mId.toString()});
        }
        notifyChange();
        return mId;
    }

    public final void delete() {
        Cache.sDatabase.delete(Cache.getTableName(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
        notifyChange();
    }

    private void notifyChange() {
        Cache.sContext.getContentResolver().notifyChange(ContentProvider.createUri(getClass(), mId), null);
    }

    /**
     * Rows of the given type whose foreignKey column holds this row's id.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", mId).execute();
    }

    /**
     * Fills the id and the @Column fields from the current row. A referenced model is loaded by
     * its id; a NULL leaves a primitive field at its default.
     */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : Cache.getColumns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(field.getName());
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(this, null);
                }
                continue;
            }
            TypeSerializer serializer = Cache.sSerializers.get(type);
            if (serializer != null) {
                type = serializer.getSerializedType();
            }
            Object value;
            if (Model.class.isAssignableFrom(type)) {
                value = new Select().from(type.asSubclass(Model.class))
                        .where("Id = ?", cursor.getLong(index)).executeSingle();
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getString(index);
            }
            field.set(this, serializer != null ? serializer.deserialize(value) : value);
        }
    }

    /**
     * The same row of the same table.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || obj != null && obj.getClass() == getClass() && mId != null
                && mId.equals(((Model) obj).mId);
    }

    /**
     * The same for every row of a table, so subclasses that compare their own fields in equals
     * keep equal objects at equal hashes.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
