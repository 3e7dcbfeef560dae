/*
 * Declares what a two-note screen can ask for: each operation names a note by position 1 or 2, and
 * Listener objects can be registered to observe the operations. Most methods return whether the
 * operation went through. In NotePresenter a false result can also come from a caught exception.
 */
package com.taldezo.app.sidebysidenotepad.controller;

import android.content.Context;

import com.taldezo.app.sidebysidenotepad.listeners.NoteChangeListener;

public interface NoteController {
    void initialize(NoteChangeListener changeListener, Context context);

    /**
     * Reopens the note whose id was remembered for this position. NotePresenter returns false when
     * no id is remembered or the load fails.
     */
    boolean loadLastUsedNote(int position);

    boolean saveNoteTitleAndText(int position, String noteTitle, String noteText);

    void clearNote(int position);

    boolean resetNote(int position);

    boolean shareNote(int position);

    boolean copyNoteToOther(int position);

    boolean copyFromOther(int position);

    /**
     * Exchanges both notes at once, which is why neither this method nor its Listener callbacks
     * take a position.
     */
    boolean swapNotes();

    boolean setNoteFlag(int position, boolean flag);

    /**
     * NotePresenter keeps listeners in a list, so adding the same one twice makes it hear every
     * event twice.
     */
    void addListener(Listener l);

    void removeListener(Listener l);

    /**
     * NotePresenter fires these callbacks in pairs before and after an operation on one note. The
     * value is usually null. onBeforeSwapNotes and onAfterSwapNotes bracket swapNotes, which
     * changes both notes at once.
     */
    public interface Listener {
        void onBeforeOpenNote(int position, Object value);

        void onAfterOpenNote(int position, Object value);

        void onBeforeCopyFromOther(int position, Object value);

        void onAfterCopyFromOther(int position, Object value);

        void onBeforeSaveNote(int position, Object value);

        void onAfterSaveNote(int position, Object value);

        void onBeforeResetNote(int position, Object value);

        void onAfterResetNote(int position, Object value);

        void onBeforeDeleteNote(int position, Object value);

        void onAfterDeleteNote(int position, Object value);

        void onBeforeSwapNotes(Object value);

        void onAfterSwapNotes(Object value);

        void onBeforeSetNoteFlag(int position, Object value);

        void onAfterSetNoteFlag(int position, Object value);

        void onBeforeCopyNoteToOther(int position, Object value);

        void onBeforeShareNote(int position, Object value);

        void onAfterCopyNoteToOther(int position, Object value);

        void onAfterShareNote(int position, Object value);

        void onBeforeResetNoteView(int position, Object value);

        void onAfterResetNoteView(int position, Object value);

        void onBeforeShowNoteInfo(int position, Object value);

        void onAfterShowNoteInfo(int position, Object value);

        void onBeforeSetNoteDisplayed(int position, Object value);

        void onAfterSetNoteDisplayed(int position, Object value);
    }

    boolean setNoteDisplayed(int position, boolean flag);

    /**
     * Asks for a delete confirmation rather than deleting. NotePresenter returns false for a note
     * that was never saved.
     */
    boolean confirmDeleteNote(int position);

    boolean showNoteInfo(int position);

    boolean resetNoteView(int position);

    boolean touchNote(int position);
}
