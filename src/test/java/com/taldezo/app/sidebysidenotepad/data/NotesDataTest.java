package com.taldezo.app.sidebysidenotepad.data;

import com.taldezo.app.sidebysidenotepad.controller.NotePresenter;
import com.taldezo.app.sidebysidenotepad.listeners.NoteChangeListener;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.taldezo.app.sidebysidenotepad.Screens.saveNote;
import static com.taldezo.app.sidebysidenotepad.Screens.savedNotes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotesDataTest {
    /** The last value each pane's title (onNoteTitleShown) and text (onNoteTextShown) were given. */
    private final Map<String, Object> shown = new HashMap<>();
    private final NotesDatabase database = new NotesDatabase(RuntimeEnvironment.getApplication());

    private NotePresenter presenter() {
        NotePresenter presenter = new NotePresenter();
        presenter.initialize((NoteChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NoteChangeListener.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("onNote")) shown.put(method.getName() + args[0], args[1]);
                    return null;
                }), RuntimeEnvironment.getApplication());
        return presenter;
    }

    private List<String> titles(List<NoteItem> notes) {
        List<String> titles = new ArrayList<>();
        for (NoteItem note : notes) titles.add(note.getTitle());
        return titles;
    }

    @Test
    public void savedNotesReopenInAFreshPresenterAndSavingAgainUpdatesTheRow() {
        NotePresenter presenter = presenter();
        assertTrue(presenter.saveNoteTitleAndText(1, "Groceries", "milk"));
        assertTrue(presenter.saveNoteTitleAndText(2, "Calls", "Ann"));
        assertTrue(presenter.saveNoteTitleAndText(1, "Groceries", "milk, eggs"));
        assertEquals(2, savedNotes().size());

        NotePresenter reopened = presenter();
        assertTrue(reopened.loadLastUsedNote(1));
        reopened.clearNote(1);
        assertEquals("Groceries", shown.get("onNoteTitleShown1"));
        assertEquals("milk, eggs", shown.get("onNoteTextShown1"));
        assertEquals(presenter.getNoteId(1), reopened.getNoteId(1));

        // Renaming keeps the note's row and its text.
        assertTrue(reopened.setNoteTitle(1, "Shopping"));
        assertEquals(List.of("Calls", "Shopping"), titles(savedNotes()));
        assertEquals("milk, eggs", savedNotes().get(1).getText());
    }

    @Test
    public void allNotesAreListedByTitleWithTheirTextAndTime() {
        saveNote("beta", "second", 200);
        saveNote("alpha", "first", 100);
        ArrayList<NoteItem> notes = database.getAllNotes(true);
        assertEquals(List.of("alpha", "beta"), titles(notes));
        assertEquals("first", notes.get(0).getText());
        assertEquals(100, notes.get(0).getTimestamp());
    }

    @Test
    public void searchFindsAWordInTitleOrTextAndNothingElse() {
        saveNote("Tea list", "green", 1);
        saveNote("Shop", "buy tea", 2);
        saveNote("Other", "coffee", 3);
        saveNote("Quote", "it's here", 4);
        assertEquals(List.of("Tea list", "Shop"), titles(database.searchNotes("tea")));
        assertEquals(List.of("Quote"), titles(database.searchNotes("it's")));
        assertTrue(database.searchNotes("cocoa").isEmpty());
    }

    @Test
    public void deletedNoteIsGoneAndNoLongerReopens() {
        NotePresenter presenter = presenter();
        presenter.saveNoteTitleAndText(1, "Old", "text");
        presenter.deleteNote(1);
        assertTrue(savedNotes().isEmpty());
        assertFalse(presenter().loadLastUsedNote(1));
    }

    @Test
    public void emptyNoteIsNotSavedAndAnIdWithNoRowDoesNotLoad() {
        assertTrue(presenter().saveNoteTitleAndText(1, "", ""));
        assertTrue(savedNotes().isEmpty());

        long id = saveNote("Kept", "text", 1);
        NoteItem missing = new NoteItem();
        missing.setId(id + 1);
        assertFalse(missing.loadFromDatabase(database));
        NoteItem found = new NoteItem();
        found.setId(id);
        assertTrue(found.loadFromDatabase(database));
        assertEquals("Kept", found.getTitle());
    }
}
