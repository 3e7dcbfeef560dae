/*
 * Searches stored notes: searchNotes opens a NotesDatabase on the given context and returns
 * whatever its searchNotes finds for q.
 */
package com.taldezo.app.sidebysidenotepad.controller;

import android.content.Context;

import com.taldezo.app.sidebysidenotepad.data.NotesDatabase;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.listeners.Tag;

import java.util.ArrayList;

public class NoteSearcher {
    private Tag tag;

    public NoteSearcher(Tag tag) {
        this.tag = tag;
    }

    public ArrayList<NoteItem> searchNotes(Context context, String q) {
        // Each call creates its own database object.
        NotesDatabase database = new NotesDatabase(context);
        return database.searchNotes(q);
    }

}
