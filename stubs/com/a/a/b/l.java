package com.a.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the notes ORM (not served by any registry): the column values a model holds, by
 * column name.
 */
public class l {
    final Map<String, Object> values = new LinkedHashMap<>();
}
