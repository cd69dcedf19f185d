/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): starts a query,
 * new Select()[.distinct()].from(Model class), which reads whole rows of that class's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private boolean mDistinct;

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false, mDistinct);
    }
}
