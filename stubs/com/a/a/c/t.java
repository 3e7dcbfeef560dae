package com.a.a.c;

import android.database.Cursor;

/**
 * Stand-in for the notes ORM (not served by any registry): a column of a model's table, of the
 * Java type T.
 */
public abstract class t<T> {
    private final String name;
    private final String constraint;

    protected t(ab table, String name, String constraint) {
        this.name = name;
        this.constraint = constraint;
    }

    /** The column's name. */
    public String e() {
        return name;
    }

    /** The column's definition in CREATE TABLE. */
    String f() {
        return name + " " + b() + (constraint == null ? "" : " " + constraint);
    }

    /** The column's SQLite type. */
    protected abstract String b();

    /** Reads this column's non-null value from a cursor's current row. */
    public abstract T a(Cursor cursor, int index);

    /** column = value */
    public h a(Object value) {
        return new h(name + " = ?", String.valueOf(value));
    }

    /** column LIKE pattern */
    public h c(String pattern) {
        return new h(name + " LIKE ?", pattern);
    }

    /** ORDER BY column ascending */
    public o g() {
        return new o(name + " ASC");
    }

    /** A column of whole numbers. */
    public static class a_2 extends t<Long> {
        public a_2(ab table, String name) {
            this(table, name, null);
        }

        public a_2(ab table, String name, String constraint) {
            super(table, name, constraint);
        }

        @Override
        protected String b() {
            return "INTEGER";
        }

        @Override
        public Long a(Cursor cursor, int index) {
            return cursor.getLong(index);
        }
    }

    /** A column of text. */
    public static class d extends t<String> {
        public d(ab table, String name) {
            super(table, name, null);
        }

        @Override
        protected String b() {
            return "TEXT";
        }

        @Override
        public String a(Cursor cursor, int index) {
            return cursor.getString(index);
        }
    }
}
