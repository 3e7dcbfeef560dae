package com.a.a.b;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.a.a.c.t;

/**
 * Stand-in for the notes ORM (not served by any registry): a cursor over a query's rows that
 * knows which properties the query selected.
 */
public class i<T extends a_2> extends CursorWrapper {
    final t<?>[] fields;

    public i(Cursor cursor, t<?>[] fields) {
        super(cursor);
        this.fields = fields;
    }
}
