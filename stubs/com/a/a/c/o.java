package com.a.a.c;

/**
 * Stand-in for the notes ORM (not served by any registry): an ORDER BY term.
 */
public class o {
    final String sql;

    o(String sql) {
        this.sql = sql;
    }
}
