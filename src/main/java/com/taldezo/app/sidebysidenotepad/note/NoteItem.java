/*
 * Wraps a NoteEntity with accessors and the database steps for a single note. The no-argument
 * constructor starts an unsaved note with empty title and text and last-modified 0. setId followed
 * by loadFromDatabase fills the entity from the single row with that id. saveToDatabase and
 * deleteFromDatabase pass the entity or its id to NotesDatabase. Id 0 marks a note that was never
 * saved: isSaved tests for it, and isEmpty requires it along with empty title and text.
 */
package com.taldezo.app.sidebysidenotepad.note;

import android.content.Context;
import android.text.format.DateUtils;

import com.a.a.b.i;
import com.a.a.c.h;
import com.a.a.c.u;
import com.taldezo.app.sidebysidenotepad.data.NoteEntity;
import com.taldezo.app.sidebysidenotepad.data.NotesDatabase;

/**
 * Wraps one NoteEntity.
 */
public class NoteItem {
    public NoteItem() {
        // Empty strings rather than null let isEmpty call isEmpty on the title and text directly.
        this.entity = new NoteEntity();
        this.entity.setText("");
        this.entity.setTitle("");
        this.entity.setLastModified(0L);
    }

    /**
     * Uses the entity as given, so a null title or text makes isEmpty throw NullPointerException.
     */
    public NoteItem(NoteEntity entity) {
        this.entity = entity;
    }

    /**
     * Writes the entity id, which getId reads back and loadFromDatabase queries by.
     */
    public void setId(long id) {
        this.entity.setId(id);
    }

    public long getId() {
        return this.entity.getId();
    }

    private NoteEntity entity;

    /**
     * Writes the entity's last-modified field, which getTimestamp and formatTimestamp read back.
     */
    public void setTimestamp(long timestamp) {
        this.entity.setLastModified(timestamp);
    }

    public String getText() {
        return this.entity.getText();
    }

    public void setText(String text) {
        this.entity.setText(text);
    }

    public String getTitle() {
        return this.entity.getTitle();
    }

    public void setTitle(String title) {
        this.entity.setTitle(title);
    }

    public String formatTimestamp(Context context) {
        long timestamp = this.entity.getLastModified();

        // Seconds become milliseconds for DateUtils: 90 becomes 90000. A timestamp of 0 formats as
        // the epoch start.
        long epochMillis = timestamp * 1000;

        return DateUtils.formatDateTime(context, epochMillis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    public long getTimestamp() {
        return this.entity.getLastModified();
    }

    public boolean isSaved() {
        return this.getId() != 0;
    }

    /**
     * A saved note with blank title and text is not empty, because its id is non-zero.
     */
    public boolean isEmpty() {
        return this.getText().isEmpty() &&
                this.getTitle().isEmpty() &&
                this.getId() == 0;
    }

    /**
     * Returns false and leaves the entity unchanged when the match count is not exactly one. Any
     * exception also gives false, and the finally block closes the cursor on every path.
     */
    public boolean loadFromDatabase(NotesDatabase database) {
        i cursor = null;
        try {
            // Fetch notes where _id equals to this note's id
            h selection = NoteEntity.ID.a(this.entity.getId());

            // Similar to query(SELECT columns FROM table WHERE selection)
            cursor = database.a(
                    NoteEntity.class,
                    u
                            .a(NoteEntity.COLUMNS)
                            .a(NoteEntity.TABLE_INFO)
                            .a(selection));

            // Amount of matches should be 1 since we only want one note
            if (cursor.getCount() != 1) return false;

            cursor.moveToFirst();

            while(!cursor.isAfterLast()){
                this.entity.a(cursor);
                cursor.moveToNext();
            }

            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public boolean saveToDatabase(NotesDatabase database) {
        try {
            // An exception from the database becomes false.
            return database.save(this.entity);
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean deleteFromDatabase(NotesDatabase database) {
        // Returns true whenever the delete call does not throw, however many rows it removed, and
        // it runs even for id 0.
        long id = this.getId();

        try {
            // Delete notes where _id equals id
            h selection = NoteEntity.ID.a(id);
            database.delete(NoteEntity.class, selection);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
