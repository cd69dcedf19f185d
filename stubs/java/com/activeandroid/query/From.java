/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): the part of a
 * Select or Delete after from(Class). The where, groupBy and orderBy texts go into the SQL as the
 * caller wrote them; the where arguments are bound to its ? marks as strings (SQLite compares
 * them by the column's type, so "5" matches the INTEGER 5).
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final boolean mDistinct;
    private String mWhere;
    private String[] mArguments = new String[0];
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete, boolean distinct) {
        mType = type;
        mDelete = delete;
        mDistinct = distinct;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From groupBy(String group) {
        mGroupBy = group;
        return this;
    }

    public From orderBy(String order) {
        mOrderBy = order;
        return this;
    }

    /**
     * A Select returns its rows as models (empty when none match); a Delete removes the
     * matching rows (all rows without where) and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(mType);
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        List<T> models = new ArrayList<>();
        if (mDelete) {
            database.delete(table.getName(), mWhere, mArguments);
            return models;
        }
        Cursor cursor = database.rawQuery(selectSql(table, false), mArguments);
        try {
            while (cursor.moveToNext()) {
                models.add(table.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The first matching row as a model, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        TableInfo table = TableInfo.of(mType);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(selectSql(table, true), mArguments);
        try {
            return cursor.moveToFirst() ? table.<T>load(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private String selectSql(TableInfo table, boolean single) {
        StringBuilder sql = new StringBuilder(mDistinct ? "SELECT DISTINCT * FROM " : "SELECT * FROM ")
                .append(table.getName());
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }
}
