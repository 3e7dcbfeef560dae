package com.a.a.c;

/**
 * Stand-in for the notes ORM (not served by any registry): a model's table with its columns.
 * The columns array is read when the table is created, so it may be filled after construction.
 */
public class aa {
    private final Class<?> modelClass;
    private final t<?>[] columns;
    private final String name;

    public aa(Class<?> modelClass, t<?>[] columns, String name, String databaseName) {
        this.modelClass = modelClass;
        this.columns = columns;
        this.name = name;
    }

    /** Sets the row-id column; the stand-in reads the row id through the model's a(). */
    public void a(t.a_2 rowId) {
    }

    public String d() {
        return name;
    }

    /** CREATE TABLE for this table. */
    public String e() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int index = 0; index < columns.length; index++) {
            sql.append(index == 0 ? "" : ", ").append(columns[index].f());
        }
        return sql.append(")").toString();
    }

    public Class<?> f() {
        return modelClass;
    }
}
