/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): the table of one
 * model class. The table is named after the class's simple name and has the column "Id"
 * (INTEGER PRIMARY KEY AUTOINCREMENT) plus one column per @Column field: String fields are TEXT,
 * int, long and boolean fields are INTEGER (a boolean as 0 or 1).
 * The table is made with CREATE TABLE IF NOT EXISTS the first time the class is used with the
 * open database. Made inside a transaction, it is made again on later uses until one happens
 * outside a transaction, since a rollback would take the new table away with it.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();

    private final Class<? extends Model> mType;
    private final String mName;
    private final List<Field> mFields = new ArrayList<>();
    private final String mCreateSql;
    private volatile SQLiteDatabase mCreatedIn;

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        mName = type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mName)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    mFields.add(field);
                    sql.append(", ").append(columnName(field))
                            .append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
        }
        mCreateSql = sql.append(")").toString();
    }

    /**
     * Returns the table of the given model class, made in the database if it is not there yet.
     */
    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        if (info.mCreatedIn != database) {
            database.execSQL(info.mCreateSql);
            info.mCreatedIn = database.inTransaction() ? null : database;
        }
        return info;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a model from the cursor's current row.
     */
    public <T extends Model> T load(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : mFields) {
                int index = cursor.getColumnIndexOrThrow(columnName(field));
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (fieldType == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (fieldType == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                }
            }
            @SuppressWarnings("unchecked")
            T result = (T) model;
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    values.put(columnName(field), (String) field.get(model));
                } else if (fieldType == long.class) {
                    values.put(columnName(field), field.getLong(model));
                } else if (fieldType == int.class) {
                    values.put(columnName(field), field.getInt(model));
                } else if (fieldType == boolean.class) {
                    values.put(columnName(field), field.getBoolean(model) ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }
}
