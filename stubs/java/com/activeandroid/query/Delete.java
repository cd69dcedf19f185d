/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): starts a delete,
 * new Delete().from(Model class)[.where(...)].execute().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true, false);
    }
}
