/*
 * Describes a stored note as a table named "note" with four columns: an auto-incrementing "_id"
 * primary key, "title", "text" and "lastModifiedTimestamp". Static fields are set in declaration
 * order and then by the static block, so the shared COLUMNS array reaches TABLE_INFO while still
 * empty and is filled in afterwards. Instances expose typed getters and chainable setters, each
 * passing its column constant to the inherited accessors.
 */
package com.taldezo.app.sidebysidenotepad.data;

import com.a.a.b.i;
import com.a.a.b.k;
import com.a.a.b.l;
import com.a.a.c.aa;
import com.a.a.c.ab;
import com.a.a.c.t;

public class NoteEntity extends k {
    /**
     * Sized for exactly four columns, filled at indexes 0 to 3 in the static block; adding a
     * column means growing this size and adding an assignment there.
     */
    public static final t<?>[] COLUMNS = new t[4];
    public static final aa TABLE_INFO = new aa(NoteEntity.class, NoteEntity.COLUMNS, "note", null);
    public static final ab TABLE = new ab(NoteEntity.class, NoteEntity.TABLE_INFO.d());
    public static final t.a_2 ID = new t.a_2(NoteEntity.TABLE, "_id", "PRIMARY KEY AUTOINCREMENT");
    public static final t.d TITLE;
    public static final t.d TEXT;
    public static final t.a_2 LAST_MODIFIED;
    protected static final l DEFAULT_VALUES;

    static {
        NoteEntity.TABLE_INFO.a(NoteEntity.ID);
        TITLE = new t.d(NoteEntity.TABLE, "title");
        TEXT = new t.d(NoteEntity.TABLE, "text");
        LAST_MODIFIED = new t.a_2(NoteEntity.TABLE, "lastModifiedTimestamp");
        COLUMNS[0] = NoteEntity.ID;
        COLUMNS[1] = NoteEntity.TITLE;
        COLUMNS[2] = NoteEntity.TEXT;
        COLUMNS[3] = NoteEntity.LAST_MODIFIED;
        // Computed last, from a fresh instance, after every column field has been assigned.
        DEFAULT_VALUES = new NoteEntity().k();
    }

    /**
     * Sends the inherited c(long) through setNoteId, which calls super.c, so the id is stored
     * without re-entering this override.
     */
    @Override
    public k c (long i) {
        return setNoteId(i);
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public com.a.a.b.a_2 h() {
        return this.copy();
    }

    @Override
    public t.a_2 a() {
        return NoteEntity.ID;
    }

    @Override
    public l b() {
        return NoteEntity.DEFAULT_VALUES;
    }

    public NoteEntity() {}

    public NoteEntity(i<NoteEntity> cursor) {
        this();
        a(cursor);
    }

    /**
     * Must call super.h() and not h(), because h() is overridden to return copy() and would
     * recurse without end.
     */
    public NoteEntity copy() {
        return (NoteEntity) super.h();
    }

    @Override
    public long d() {
        return super.getId();
    }

    public NoteEntity setId(long noteID) {
        super.c(noteID);
        return this;
    }

    public String getTitle() {
        return super.a(TITLE);
    }

    public NoteEntity setTitle(String title) {
        super.b(TITLE, title);
        return this;
    }

    public String getText() {
        return super.a(TEXT);
    }

    public NoteEntity setText(String text) {
        super.b(TEXT, text);
        return this;
    }

    public Long getLastModified() {
        return super.a(LAST_MODIFIED);
    }

    public NoteEntity setLastModified(Long lastModified) {
        super.b(LAST_MODIFIED, lastModified);
        return this;
    }

    public NoteEntity setNoteId(long noteId) {
        super.c(noteId);
        return this;
    }
}
