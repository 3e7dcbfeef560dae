package com.a.a.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a.a.b.d;
import com.a.a.b.e;
import com.a.a.b.j;

/**
 * Stand-in for the notes ORM (not served by any registry): the open helper on Android's SQLite,
 * running the database's creation and upgrade steps.
 */
public class a_2 extends SQLiteOpenHelper implements e {
    private final j.b steps;

    public a_2(Context context, String filename, j.b steps, int version) {
        super(context, filename, null, version);
        this.steps = steps;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        steps.a(new d(database));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        steps.a(new d(database), oldVersion, newVersion);
    }

    @Override
    public d e() {
        return new d(getWritableDatabase());
    }
}
