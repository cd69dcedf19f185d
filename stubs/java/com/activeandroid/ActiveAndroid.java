/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): holds the one
 * SQLite database (opened by com.activeandroid.app.Application) and runs transactions on it.
 * A transaction belongs to the thread that began it, as in android.database.sqlite.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";

    private static volatile SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Opens the database of the given app; called once per app start by its Application.
     */
    public static void initialize(Context context) {
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        sDatabase.endTransaction();
    }
}
