// Stand-in for the ORM's entry point: the ORM is not served by Maven Central; only the members
// the app calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database named in the manifest meta-data and runs its transactions.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {}

    /**
     * Reads AA_DB_NAME, AA_DB_VERSION, AA_MODELS and AA_SERIALIZERS (comma-separated class names)
     * and creates a table for each model that has none yet.
     */
    public static void initialize(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String name : metaData.getString("AA_SERIALIZERS").split(",")) {
                TypeSerializer serializer = (TypeSerializer) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                Cache.sSerializers.put(serializer.getDeserializedType(), serializer);
            }
            final List<Class<? extends Model>> models = new ArrayList<>();
            for (String name : metaData.getString("AA_MODELS").split(",")) {
                models.add(Class.forName(name.trim()).asSubclass(Model.class));
            }
            // The version may come as a number or as text, depending on how the manifest was read.
            int version = Integer.parseInt(String.valueOf(metaData.get("AA_DB_VERSION")));
            Cache.sContext = context;
            Cache.sDatabase = new SQLiteOpenHelper(context, metaData.getString("AA_DB_NAME"), null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db, models);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db, models);
                }
            }.getWritableDatabase();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void createTables(SQLiteDatabase db, List<Class<? extends Model>> models) {
        for (Class<? extends Model> model : models) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(Cache.getTableName(model)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Cache.getColumns(model)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(field.getName()).append(' ').append(getSqlType(field.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /**
     * Booleans, whole numbers and model references (stored as the row id) are INTEGER.
     */
    private static String getSqlType(Class<?> type) {
        TypeSerializer serializer = Cache.sSerializers.get(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return "TEXT";
    }

    /**
     * Transactions nest; the outermost one commits only if every level was marked successful.
     */
    public static void beginTransaction() {
        Cache.sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.sDatabase.endTransaction();
    }
}
