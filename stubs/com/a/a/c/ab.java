package com.a.a.c;

/**
 * Stand-in for the notes ORM (not served by any registry): the name of a model's table, which its
 * properties are made with.
 */
public class ab {
    public ab(Class<?> modelClass, String name) {
    }
}
