/*
 * Small working replacement for the ActiveAndroid ORM (not the library's code): the base
 * Application opens the app's SQLite database when the app starts. Android has no class path
 * scan, so the table of each model class is made the first time that class is used (see
 * com.activeandroid.TableInfo), with CREATE TABLE IF NOT EXISTS.
 */
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
