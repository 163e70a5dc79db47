// Stand-in for the ORM's shared state: the ORM is not served by Maven Central; only the members
// the app calls, plus what the other stand-in classes share.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Context, database and serializers set up by ActiveAndroid.initialize.
 */
public final class Cache {
    static Context sContext;
    static SQLiteDatabase sDatabase;
    static final HashMap<Class<?>, TypeSerializer> sSerializers = new HashMap<>();

    private Cache() {}

    public static Context getContext() {
        return sContext;
    }

    public static SQLiteDatabase openDatabase() {
        return sDatabase;
    }

    public static String getTableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    /**
     * The @Column fields of the type and of its superclasses up to Model, made accessible.
     */
    static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }
}
