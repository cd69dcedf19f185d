/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): the base of the
 * app's table classes. A new model gets its Id when first saved; saving it again, or saving a
 * model loaded by a Select, updates its row.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    Long mId;

    public Model() {
    }

    /**
     * The row id (column "Id"), or null while the model has not been saved.
     */
    public final Long getId() {
        return mId;
    }

    public final void save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        if (mId == null) {
            mId = database.insertOrThrow(table.getName(), null, table.values(this));
        } else {
            database.update(table.getName(), table.values(this), "Id = ?", new String[]{String.valueOf(mId)});
        }
    }
}
