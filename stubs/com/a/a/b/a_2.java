package com.a.a.b;

import com.a.a.c.t;

/**
 * Stand-in for the notes ORM (not served by any registry): a model, holding the values set on it
 * or read into it from a row. A property with no value falls back to the model's defaults (b()),
 * else reads as null.
 */
public abstract class a_2 {
    protected l values = new l();

    public abstract l b();

    @SuppressWarnings("unchecked")
    public <T> T a(t<T> property) {
        if (values.values.containsKey(property.e())) return (T) values.values.get(property.e());
        l defaults = b();
        return defaults == null ? null : (T) defaults.values.get(property.e());
    }

    public <T> void b(t<T> property, T value) {
        values.values.put(property.e(), value);
    }

    /** The values set on this model so far. */
    public l k() {
        l copy = new l();
        copy.values.putAll(values.values);
        return copy;
    }

    /** A model of the same class holding the same values. */
    public a_2 h() {
        try {
            a_2 copy = getClass().getDeclaredConstructor().newInstance();
            copy.values = k();
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the current row of the cursor: only the columns that its query selected. */
    public void a(i<?> cursor) {
        values = new l();
        for (t<?> property : cursor.fields) {
            int index = cursor.getColumnIndexOrThrow(property.e());
            values.values.put(property.e(), cursor.isNull(index) ? null : property.a(cursor, index));
        }
    }
}
