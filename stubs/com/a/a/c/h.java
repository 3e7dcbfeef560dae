package com.a.a.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the notes ORM (not served by any registry): a WHERE criterion, its values kept
 * apart from the SQL as parameters.
 */
public class h {
    private final String sql;
    private final List<String> args;

    h(String sql, String... args) {
        this.sql = sql;
        this.args = Arrays.asList(args);
    }

    /** This criterion OR the other. */
    public h a(h other) {
        List<String> both = new ArrayList<>(args);
        both.addAll(other.args);
        return new h("(" + sql + ") OR (" + other.sql + ")", both.toArray(new String[0]));
    }

    public String b() {
        return sql;
    }

    public String[] c() {
        return args.toArray(new String[0]);
    }
}
