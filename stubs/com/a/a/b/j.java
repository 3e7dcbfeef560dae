package com.a.a.b;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.a.a.c.aa;
import com.a.a.c.h;
import com.a.a.c.u;

import java.util.Map;

/**
 * Stand-in for the notes ORM (not served by any registry): a database of model tables on
 * Android's SQLite. Values always go to SQLite as bound parameters.
 */
public abstract class j {
    /** The steps an open helper runs when the file is new or older than b(). */
    public interface b {
        void a(d database);

        void a(d database, int oldVersion, int newVersion);
    }

    private e helper;

    protected abstract e a(String filename, b dbInfo, int dbVersion);

    protected abstract int b();

    public abstract String a();

    protected abstract boolean a(d database, int oldVersion, int newVersion);

    protected abstract aa[] c();

    private SQLiteDatabase database() {
        if (helper == null) {
            helper = a(a(), new b() {
                @Override
                public void a(d database) {
                    for (aa table : c()) {
                        database.database.execSQL(table.e());
                    }
                }

                @Override
                public void a(d database, int oldVersion, int newVersion) {
                    j.this.a(database, oldVersion, newVersion);
                }
            }, b());
        }
        return helper.e().database;
    }

    private aa tableOf(Class<?> type) {
        for (aa table : c()) {
            if (table.f() == type) return table;
        }
        throw new IllegalArgumentException("No table for " + type.getName());
    }

    public <T extends a_2> i<T> a(Class<T> type, u query) {
        return new i<>(database().rawQuery(query.b(), query.c()), query.d());
    }

    /** Inserts a model with no row id and gives it the new id; updates the row of one that has it. */
    public boolean save(k model) {
        aa table = tableOf(model.getClass());
        String idColumn = model.a().e();
        ContentValues row = new ContentValues();
        for (Map.Entry<String, Object> value : model.values.values.entrySet()) {
            if (value.getKey().equals(idColumn)) continue;
            if (value.getValue() == null) row.putNull(value.getKey());
            else if (value.getValue() instanceof Long) row.put(value.getKey(), (Long) value.getValue());
            else row.put(value.getKey(), value.getValue().toString());
        }
        long id = model.d();
        if (id == 0) {
            id = database().insert(table.d(), null, row);
            if (id == -1) return false;
            model.c(id);
            return true;
        }
        return database().update(table.d(), row, idColumn + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Deletes the rows that the criterion selects and returns how many there were. */
    public int delete(Class<? extends k> type, h criterion) {
        return database().delete(tableOf(type).d(), criterion.b(), criterion.c());
    }
}
