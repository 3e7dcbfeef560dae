package com.a.a.b;

/**
 * Stand-in for the notes ORM (not served by any registry): an open helper that yields the
 * database, creating or upgrading it first.
 */
public interface e {
    d e();
}
