package com.a.a.b;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the notes ORM (not served by any registry): the open database handed to the
 * creation and upgrade steps.
 */
public class d {
    final SQLiteDatabase database;

    public d(SQLiteDatabase database) {
        this.database = database;
    }
}
