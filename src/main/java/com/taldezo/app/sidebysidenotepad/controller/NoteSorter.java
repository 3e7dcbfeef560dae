/*
 * Supplies and orders note lists. loadNotes reads every note through a new NotesDatabase, and sort
 * reorders such a list in place, by title or by last-modified seconds. Collections.sort is stable,
 * so notes that compare equal keep their loaded order.
 */
package com.taldezo.app.sidebysidenotepad.controller;

import android.content.Context;

import com.taldezo.app.sidebysidenotepad.data.NotesDatabase;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.listeners.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NoteSorter {
    private Marker marker;

    public NoteSorter(Marker marker) {
        this.marker = marker;
    }

    /**
     * Sorts the list in place. 0 sorts by getTitle() A to Z ignoring case, 1 sorts Z to A, 2 puts
     * the oldest last-modified first, and 3 puts the newest first. Any other value leaves the
     * order unchanged.
     */
    public void sort(ArrayList<NoteItem> list, int sortOrder) {
        switch (sortOrder) {
            case 0: {
                Collections.sort(list, new Comparator<NoteItem>() {
                    @Override
                    public int compare(NoteItem note1, NoteItem note2) {
                        // compareToIgnoreCase throws NullPointerException if a title is null, and
                        // that exception aborts the whole sort.
                        return note1.getTitle().compareToIgnoreCase(note2.getTitle());
                    }
                });
                break;
            }
            case 1: {
                Collections.sort(list, new Comparator<NoteItem>() {
                    @Override
                    public int compare(NoteItem note1, NoteItem note2) {
                        return note2.getTitle().compareToIgnoreCase(note1.getTitle());
                    }
                });
                break;
            }
            case 2: {
                Collections.sort(list, new Comparator<NoteItem>() {
                    @Override
                    public int compare(NoteItem note1, NoteItem note2) {
                        // Returns the sign of the difference instead of casting it to int. A
                        // difference of 3000000000 cast to int would become -1294967296 and
                        // reverse the order.
                        long diff = note1.getTimestamp() - note2.getTimestamp();
                        return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                    }
                });
                break;
            }
            case 3: {
                Collections.sort(list, new Comparator<NoteItem>() {
                    @Override
                    public int compare(NoteItem note1, NoteItem note2) {
                        // Swapping the operands gives newest first, and equal timestamps still
                        // keep their input order.
                        long diff = note2.getTimestamp() - note1.getTimestamp();
                        return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                    }
                });
                break;
            }
        }
    }

    public ArrayList<NoteItem> loadNotes(Context context) {
        // Get list of notes
        NotesDatabase database = new NotesDatabase(context);
        return database.getAllNotes(true);
    }
}
