/*
 * Keeps two NoteItem slots, positions 1 and 2, and turns each user action on them into database
 * writes, preference updates, UI callbacks on a NoteChangeListener, and before/after events for
 * registered Listeners. The constructor fills both slots with fresh timestamped notes, and
 * initialize later supplies the context, database and preferences. Last-used note ids are stored
 * per position so that loadLastUsedNote can reopen them. User and suggested-search selections are
 * read from other preference keys and cleared after a successful selectNote. Most public methods
 * end by calling clearNote, which re-sends the slot's title and text so the view matches the slot.
 */
package com.taldezo.app.sidebysidenotepad.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldezo.app.sidebysidenotepad.data.NotesDatabase;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.listeners.NoteChangeListener;

import java.util.ArrayList;

/**
 * Holds the two displayed notes. initialize must run before any call that uses context, database
 * or prefs.
 */
public class NotePresenter implements NoteController {
    /**
     * Receives the UI-facing callbacks: messages, hints, dialogs, read-only and expanded changes,
     * and swaps. It is null until initialize runs, so an earlier call throws NullPointerException,
     * which the try-wrapped methods turn into false.
     */
    private NoteChangeListener changeListener;
    private NotesDatabase database;
    private Context context = null;

    /**
     * Neither slot is ever null: the constructor fills both, setNote stores only freshly loaded
     * notes, and swapNotes just exchanges the two references.
     */
    private NoteItem note1;
    private NoteItem note2;

    /**
     * Holds the last-used ids per position and the user and suggested-search selection keys.
     */
    private SharedPreferences prefs;
    /**
     * Duplicates are allowed, and remove drops only the first match, so a listener added twice
     * hears each event twice until it is removed twice.
     */
    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    @Override
    public boolean touchNote(int position) {
        NoteItem note = this.noteAt(position);
        this.stampNow(note);
        return true;
    }

    @Override
    public boolean copyNoteToOther(int position) {
        // An empty source returns false with no events and no message. Position 1 copies into 2,
        // and any other value reads note2 and copies into 1.
        NoteItem note = position == 1 ? note1
                : note2;

        if (note.isEmpty()) return false;

        int targetPos = position == 1
                ? 2
                : 1;

        this.notifyBeforeCopyNoteToOther(position, null);

        // resetNote gives the target a fresh note and forgets its last-used id, and
        // updateNoteTitleAndText then starts from another fresh note, so the copy never carries
        // the target's old id. The save result is not checked, and true is returned once the
        // source was non-empty.
        this.resetNote(targetPos);
        // appendSuffix is applied to the title.
        this.updateNoteTitleAndText(targetPos, NoteUtils.appendSuffix(note.getTitle(), this.context), note.getText());
        // Re-sends the copied title and text to the view at the target position.
        this.clearNote(targetPos);

        // Both copy events carry the source position, not the target.
        this.notifyAfterCopyNoteToOther(position, null);

        this.announceCopy(position, targetPos);

        return true;
    }

    /**
     * Fills the message with the source label built with argument 1 and the target label built
     * with argument 3, in that order.
     */
    private void announceCopy(int notePos, int target) {
        String noteTitle1 = NoteUtils.getNoteLabel(this.context, notePos, 1);
        String noteTitle2 = NoteUtils.getNoteLabel(this.context, target, 3);
        String message = String.format(this.context.getString(R.string.message_note_copied_to), noteTitle1, noteTitle2);
        this.changeListener.onShowMessage(message, true);
    }

    /**
     * Fills both slots before initialize, so noteAt, isNoteEmpty and getNoteId work without a
     * context.
     */
    public NotePresenter() {
        this.ensureNote(1);
        this.ensureNote(2);
    }

    /**
     * Any position other than 1 maps to note2, so 0 or 3 act like 2 here. setNote and ensureNote
     * ignore such positions instead.
     */
    private NoteItem noteAt(int position) {
        return position == 1 ? note1
                : note2;
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void initialize(NoteChangeListener changeListener, Context context) {
        this.context = context;
        this.changeListener = changeListener;
        this.database = new NotesDatabase(this.context);
        this.prefs = this.context.getSharedPreferences("notes", Context.MODE_PRIVATE);
    }

    /**
     * For a position other than 1 or 2, the note passed in is dropped.
     */
    private void setNote(int position, NoteItem note) {
        if (position == 1) this.note1 = note;
        else if (position == 2) this.note2 = note;
    }

    /**
     * The load fills a new item, so the slot keeps its current note unless loading succeeds. The
     * before-event carries the requested id. The after-event fires only on success, with null.
     */
    private boolean openNoteById(int position, long id) {
        final NoteItem note = new NoteItem();
        // setId writes the entity id that loadFromDatabase queries by.
        note.setId(id);
        this.notifyBeforeOpenNote(position, id);

        if (note.loadFromDatabase(this.database)) {
            this.setNote(position, note);
            this.notifyAfterOpenNote(position, null);
            return true;
        }

        return false;
    }

    @Override
    public boolean loadLastUsedNote(int position) {
        String key = position == 1 ? "lastUsedNote1Id" : "lastUsedNote2Id";
        long savedNoteId = this.prefs.getLong(key, 0);

        if (savedNoteId == 0) {
            return false;
        }

        return this.openNoteById(position, savedNoteId);
    }

    public void clearUserSelection() {
        // All three removals go through one editor, so a single apply writes them together.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove("userSelectedNotePosition");
        editor.remove("userSelectedNoteId");
        editor.remove("suggestedSearchSelectedNoteId");
        editor.apply();
    }

    private void clearLastUsed(final int position) {
        final String key = position == 1
                ? "lastUsedNote1Id"
                : "lastUsedNote2Id";
        this.prefs.edit().remove(key).apply();
    }

    /**
     * Unlike selectNote, this neither checks whether the other slot already shows the id nor
     * clears the selection keys or refreshes the view.
     */
    public boolean openSelectedNote(int position) {
        long selectedNoteId = this.prefs.getLong("userSelectedNoteId",
                0L);

        if (selectedNoteId == 0L) {
            return false;
        }

        return this.openNoteById(position, selectedNoteId);
    }

    /**
     * Example: selecting id 42 for position 1 while note2 has id 42 returns true. A noteId of 0
     * matches whenever the other note was never saved.
     */
    private boolean isNoteIdSelected(int position, long noteId) {
        // The note in the other position
        NoteItem compareTo = position == 1 ? this.note2 : this.note1;
        return noteId == compareTo.getId();
    }

    /**
     * If the other slot already has this note open, only a message is shown. Otherwise the note is
     * loaded; on success the opened message is shown, the stored selection is cleared and the new
     * title and text go to the view. A failed load shows nothing and keeps the selection keys. The
     * last-used id is recorded only after the next successful save.
     */
    public void selectNote(int position, long noteId) {
        if (this.isNoteIdSelected(position, noteId)) {
            String message = NoteUtils.getAlreadyOpenedMessage(this.context, position);
            this.changeListener.onShowMessage(message, true);
        } else {
            if (this.openNoteById(position, noteId)) {
                String noteTitle = NoteUtils.getNoteLabel(this.context, position, 1);
                String message = String.format(this.context.getString(R.string.message_note_opened), noteTitle);
                this.changeListener.onShowMessage(message, false);
                this.clearUserSelection();
                this.clearNote(position);
            }
        }
    }

    /**
     * The presenter does not pick a slot: the listener receives all position labels together with
     * the id.
     */
    private void chooseNotePosition(long noteId) {
        CharSequence[] noteTitles = NoteUtils.getNoteLabels(this.context);
        this.changeListener.onChooseNotePosition(noteTitles, noteId);
    }

    /**
     * A missing key yields id 0, which is still handed on, and the result is always true.
     */
    public boolean openSuggestedNote() {
        long selectedNoteId = this.prefs.getLong("suggestedSearchSelectedNoteId", 0);
        this.chooseNotePosition(selectedNoteId);
        return true;
    }

    public void clearNoteFlag(int position) {
        this.setNoteFlag(position, false);
    }

    public void deleteNote(int position) {
        this.removeNote(position);
    }

    /**
     * Order matters. clearNoteFlag runs before resetNote so that setNoteFlag's empty-check sees the
     * note being deleted. The delete result is ignored, and true is always returned.
     */
    private boolean removeNote(int position) {
        // The before-event fires before the database delete, while the note is still in its slot.
        this.notifyBeforeDeleteNote(position, null);

        NoteItem note = this.noteAt(position);
        note.deleteFromDatabase(this.database);

        this.clearLastUsed(position);
        this.clearNoteFlag(position);
        // Swaps in a fresh empty note and re-sends the hints, so the deleted content leaves the
        // view.
        this.resetNote(position);

        String noteTitle = NoteUtils.getNoteLabel(this.context, position, 1);
        String message = String.format(this.context.getString(R.string.message_note_deleted), noteTitle);

        this.changeListener.onShowMessage(message, false);
        this.notifyAfterDeleteNote(position, null);
        return true;
    }

    /**
     * A note with id 0 has no stored row, so no dialog is shown and false is returned.
     */
    public boolean confirmDeleteNote(int position) {
        NoteItem note = this.noteAt(position);

        if (!note.isSaved()) {
            return false;
        }

        // The resource is formatted with the label built with argument 4, and that result is then
        // used as a second format string, filled with the label built with argument 1. The body
        // text gets the same label in lower case.
        String dialogTitleFormat = String.format(this.context.getString(R.string.title_dialog_delete_note), NoteUtils.getNoteLabel(this.context, position, 4));
        String dialogTextFormat = this.context.getString(R.string.content_dialog_delete_note);
        String noteTitle = NoteUtils.getNoteLabel(this.context, position, 1);
        String dialogTitle = String.format(dialogTitleFormat, noteTitle);
        String dialogText = String.format(dialogTextFormat, noteTitle.toLowerCase());

        this.changeListener.onConfirmDeleteNote(dialogTitle, dialogText, position);
        return true;
    }

    /**
     * Replaces the slot unconditionally with a new empty note stamped with the current time, so
     * any unsaved edits in the slot are dropped.
     */
    private void ensureNote(int position) {
        if (position == 1) {
            this.note1 = new NoteItem();
            this.stampNow(this.note1);
        } else if (position == 2) {
            this.note2 = new NoteItem();
            this.stampNow(this.note2);
        }
    }

    @Override
    public void clearNote(int position) {
        this.showTitleHint(position);
        this.showTextHint(position);
    }

    @Override
    public boolean resetNote(int position) {
        try {
            this.notifyBeforeResetNote(position, null);

            this.ensureNote(position);
            this.clearLastUsed(position);
            this.clearNote(position);

            this.notifyAfterResetNote(position, null);
            return true;
        } catch (Exception e) {
            // On failure onAfterResetNote is not sent.
            return false;
        }
    }

    /**
     * Always starts from a fresh note, so the slot's previous content and id are discarded before
     * the save. No events fire and no last-used id is stored. Only an exception gives false.
     */
    public boolean updateNoteTitleAndText(int position, String noteTitle, String noteText) {
        try {
            this.ensureNote(position);
            NoteItem note = this.noteAt(position);
            note.setTitle(noteTitle);
            note.setText(noteText);

            if (!note.isEmpty()) {
                note.saveToDatabase(this.database);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * No events fire and the last-used id is not updated. A note that is still empty is not
     * written, yet true is returned.
     */
    public boolean setNoteTitle(int position, String title) {
        try {
            // Edits the current item in place.
            NoteItem note = this.noteAt(position);
            note.setTitle(title);

            if (!note.isEmpty()) {
                note.saveToDatabase(this.database);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean saveNoteTitleAndText(int position, String noteTitle, String noteText) {
        // The before-event fires on every call, but the after-event only after a successful save,
        // so listeners can see a before-event without a matching after-event.
        this.notifyBeforeSaveNote(position, null);

        NoteItem note = this.noteAt(position);
        note.setTitle(noteTitle);
        note.setText(noteText);

        // isEmpty also checks the id, so a saved note whose title and text are both cleared still
        // counts as non-empty and is written with blank fields.
        if (!note.isEmpty()) {
            boolean saved = note.saveToDatabase(this.database);

            // The last-used id is recorded, and onAfterSaveNote sent, only after a successful
            // save.
            if (saved) {
                this.saveLastUsed(position, note.getId());
                this.notifyAfterSaveNote(position, null);
            }

            return saved;
        } else {
            // An empty note is not stored, so forget the last used note id
            this.clearLastUsed(position);
            return true;
        }
    }

    /**
     * Example: if the note still has id 0 after its save, the key is removed rather than set to 0.
     */
    private void saveLastUsed(int position, long id) {
        String key = position == 1 ? "lastUsedNote1Id" : "lastUsedNote2Id";

        if (id > 0) {
            this.prefs.edit().putLong(key, id).apply();
        } else {
            this.clearLastUsed(position);
        }
    }

    /**
     * The listener always gets the stored title, which may be null, together with either an empty
     * hint or the formatted one. Any position other than 1 reads note2.
     */
    public void showTitleHint(int position) {
        String hint = "";
        String noteTitle;

        if (position == 1) {
            // A null or empty title gets a hint built from the position label.
            noteTitle = this.note1.getTitle();
        } else {
            noteTitle = this.note2.getTitle();
        }

        if (noteTitle == null || noteTitle.length() == 0) {
            String noteLabel = NoteUtils.getNoteLabel(this.context, position, 3);
            hint = String.format(this.context.getResources().getString(R.string.hint_new_title_here), noteLabel);
        }

        this.changeListener.onNoteTitleShown(position, noteTitle, hint);
    }

    /**
     * Mirrors showTitleHint for the body, using the text hint resource and onNoteTextShown.
     */
    public void showTextHint(int position) {
        String hint = "";
        String noteText;

        if (position == 1) {
            // A null or empty body gets a hint.
            noteText = this.note1.getText();
        } else {
            noteText = this.note2.getText();
        }

        if (noteText == null || noteText.length() == 0) {
            String noteLabel = NoteUtils.getNoteLabel(this.context, position, 3);
            hint = String.format(this.context.getResources().getString(R.string.hint_new_text_here), noteLabel);
        }

        this.changeListener.onNoteTextShown(position, noteText, hint);
    }

    public long getNoteId(int position) {
        return this.noteAt(position).getId();
    }

    @Override
    public boolean copyFromOther(int position) {
        int otherPosition = position == 1 ?
                2 :
                1;

        this.notifyBeforeCopyFromOther(position, this.getNoteId(otherPosition));

        this.notifyAfterCopyFromOther(position, null);
        return true;
    }

    @Override
    public boolean setNoteFlag(int position, boolean flag) {
        try {
            this.notifyBeforeSetNoteFlag(position, null);

            NoteItem note = this.noteAt(position);

            if (note.isEmpty()) return false;

            this.setNoteFlagSlot(position, flag);

            this.notifyAfterSetNoteFlag(position, null);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void setNoteFlagSlot(int position, boolean flag) {
        // The flag reaches the listener as the read-only state, with the third argument fixed to
        // true.
        this.changeListener.onNoteReadOnlyChanged(position, flag, true);
    }

    @Override
    public boolean swapNotes() {
        try {
            this.notifyBeforeSwapNotes(null);

            NoteItem temp = this.note1;
            this.note1 = this.note2;
            this.note2 = temp;

            this.saveLastUsed(1, this.note1.getId());
            this.saveLastUsed(2, this.note2.getId());

            // The listener hears of the swap before the hints are re-sent for both positions.
            this.changeListener.onNotesSwapped();

            // Both positions are re-sent, so each view shows the note that is now in its slot.
            this.clearNote(1);
            this.clearNote(2);

            this.notifyAfterSwapNotes(null);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void setNoteDisplayedSlot(int position, boolean flag) {
        this.changeListener.onNoteExpandedChanged(position, flag);
    }

    public boolean setNoteDisplayed(int position, boolean flag) {
        try {
            this.notifyBeforeSetNoteDisplayed(position, null);
            this.setNoteDisplayedSlot(position, flag);
            this.notifyAfterSetNoteDisplayed(position, null);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The before-event carries the note's text. This class does no sharing itself.
     */
    public boolean shareNote(int position) {
        try {
            this.notifyBeforeShareNote(position, this.noteAt(position).getText());
            this.notifyAfterShareNote(position, null);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean resetNoteView(int position) {
        this.notifyBeforeResetNoteView(position, null);
        this.notifyAfterResetNoteView(position, null);
        return true;
    }

    @Override
    public boolean showNoteInfo(int position) {
        try {
            this.notifyBeforeShowNoteInfo(position, null);

            NoteItem note = this.noteAt(position);
            int messageId;
            String message;

            final String noteTitle = NoteUtils.getNoteLabel(this.context, position, 1);
            final String title = String.format(String.format(this.context.getString(R.string.title_dialog_show_note_info), NoteUtils.getNoteLabel(this.context, position, 4)), noteTitle);

            if (!note.isEmpty()) {
                messageId = R.string.content_dialog_note_info;
                // The body is what gets counted.
                String noteText = note.getText();
                String characters = String.valueOf(NoteUtils.countNonSpaces(noteText));
                String words = String.valueOf(NoteUtils.countWords(noteText));
                String lastModifiedDate = note.formatTimestamp(this.context);
                message = String.format(this.context.getString(messageId), characters, words, lastModifiedDate);
            } else {
                messageId = R.string.content_dialog_note_info_for_new_note;
                message = this.context.getString(messageId);
            }

            this.changeListener.onShowNoteInfo(title, message);
            this.notifyAfterShowNoteInfo(position, null);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean hasSuggestedSearch() {
        return this.prefs.contains("suggestedSearchSelectedNoteId");
    }

    /**
     * A missing key returns false before the 0 default is read; 0 would not equal 1 or 2 anyway.
     */
    public boolean isSelectedNote(int position) {
        if (this.prefs.contains("userSelectedNotePosition")) {
            int selectedPosition = this.prefs.getInt("userSelectedNotePosition", 0);
            return selectedPosition == position;
        }

        return false;
    }

    /**
     * Each notify helper calls its callback on every listener in list order. An exception from one
     * listener stops the loop and reaches the caller. Adding or removing a listener inside a
     * callback can throw ConcurrentModificationException.
     */
    private void notifyBeforeOpenNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeOpenNote(position, value);
        }
    }

    private void notifyAfterOpenNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterOpenNote(position, value);
        }
    }

    private void notifyBeforeCopyFromOther(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeCopyFromOther(position, value);
        }
    }

    private void notifyAfterCopyFromOther(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterCopyFromOther(position, value);
        }
    }

    private void notifyBeforeSaveNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeSaveNote(position, value);
        }
    }

    private void notifyAfterSaveNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterSaveNote(position, value);
        }
    }

    private void notifyBeforeResetNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeResetNote(position, value);
        }
    }

    private void notifyAfterResetNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterResetNote(position, value);
        }
    }

    private void notifyBeforeDeleteNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeDeleteNote(position, value);
        }
    }

    private void notifyBeforeCopyNoteToOther(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeCopyNoteToOther(position, value);
        }
    }

    private void notifyAfterCopyNoteToOther(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterCopyNoteToOther(position, value);
        }
    }

    private void notifyAfterDeleteNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterDeleteNote(position, value);
        }
    }

    private void notifyBeforeSetNoteFlag(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeSetNoteFlag(position, value);
        }
    }

    private void notifyAfterSetNoteFlag(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterSetNoteFlag(position, value);
        }
    }

    private void notifyBeforeSetNoteDisplayed(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeSetNoteDisplayed(position, value);
        }
    }

    private void notifyAfterSetNoteDisplayed(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterSetNoteDisplayed(position, value);
        }
    }

    private void notifyBeforeShareNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeShareNote(position, value);
        }
    }

    private void notifyAfterShareNote(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterShareNote(position, value);
        }
    }

    private void notifyBeforeShowNoteInfo(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeShowNoteInfo(position, value);
        }
    }

    private void notifyAfterShowNoteInfo(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterShowNoteInfo(position, value);
        }
    }

    private void notifyBeforeResetNoteView(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onBeforeResetNoteView(position, value);
        }
    }

    private void notifyAfterResetNoteView(int position, Object value) {
        for (Listener listener : this.listeners) {
            listener.onAfterResetNoteView(position, value);
        }
    }

    private void notifyBeforeSwapNotes(Object value) {
        for (Listener listener : listeners) {
            listener.onBeforeSwapNotes(value);
        }
    }

    private void notifyAfterSwapNotes(Object value) {
        for (Listener listener : listeners) {
            listener.onAfterSwapNotes(value);
        }
    }

    public boolean isNoteEmpty(int position) {
        return this.noteAt(position).isEmpty();
    }

    /**
     * Stored in whole seconds, so 12345678 ms becomes 12345. formatTimestamp multiplies by 1000
     * again for display.
     */
    private void stampNow(NoteItem note) {
        long now = System.currentTimeMillis() / 1000L;
        note.setTimestamp(now);
    }
}
