package com.a.a.c;

/**
 * Stand-in for the notes ORM (not served by any registry): SELECT columns FROM table, with an
 * optional WHERE criterion and ORDER BY term.
 */
public class u {
    private final t<?>[] fields;
    private aa table;
    private h where;
    private o order;

    private u(t<?>[] fields) {
        this.fields = fields;
    }

    public static u a(t<?>... fields) {
        return new u(fields);
    }

    public u a(aa table) {
        this.table = table;
        return this;
    }

    public u a(h where) {
        this.where = where;
        return this;
    }

    public u a(o order) {
        this.order = order;
        return this;
    }

    public String b() {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int index = 0; index < fields.length; index++) {
            sql.append(index == 0 ? "" : ", ").append(fields[index].e());
        }
        sql.append(" FROM ").append(table.d());
        if (where != null) sql.append(" WHERE ").append(where.b());
        if (order != null) sql.append(" ORDER BY ").append(order.sql);
        return sql.toString();
    }

    public String[] c() {
        return where == null ? null : where.c();
    }

    public t<?>[] d() {
        return fields;
    }
}
