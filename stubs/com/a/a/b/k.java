package com.a.a.b;

import com.a.a.c.t;

/**
 * Stand-in for the notes ORM (not served by any registry): a model stored as a table row, whose
 * row id lives in the property that a() names; 0 means no row yet.
 */
public abstract class k extends a_2 {
    public abstract t.a_2 a();

    public k c(long id) {
        b(a(), id);
        return this;
    }

    public long getId() {
        Long id = a(a());
        return id == null ? 0 : id;
    }

    public long d() {
        return getId();
    }
}
