/*
 * Covers choosing a stored note four ways: the open list for one pane, the search results screen,
 * the main screen's search box and the search suggestions provider. Notes are seeded with
 * saveNote, and screens are started with extras naming the target pane and the ids already open.
 * Rows are read back as "title/text" strings. The rule checked across these flows is that a note
 * already open in the other pane is refused, while an accepted pick finishes the screen and shows
 * up in the chosen pane.
 */
package com.taldezo.app.sidebysidenotepad.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;
import com.taldezo.app.sidebysidenotepad.ui.activities.OpenNoteActivity;
import com.taldezo.app.sidebysidenotepad.ui.activities.SearchNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static com.taldezo.app.sidebysidenotepad.Screens.idle;
import static com.taldezo.app.sidebysidenotepad.Screens.start;
import static com.taldezo.app.sidebysidenotepad.Screens.pick;
import static com.taldezo.app.sidebysidenotepad.Screens.saveNote;
import static com.taldezo.app.sidebysidenotepad.Screens.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectNoteTest {
    /**
     * The suggestions provider authority; queries go to its suggest-query path with the typed word
     * appended.
     */
    private static final String AUTHORITY = "com.taldezo.app.sidebysidenotepad.data.SearchSuggestions";

    /**
     * Pane 1 is the top note and 2 the bottom; otherNoteId is the note open in the other pane, or
     * 0 when there is none.
     */
    private Intent openIn(int pane, long otherNoteId) {
        return new Intent(RuntimeEnvironment.getApplication(), OpenNoteActivity.class)
                .putExtra("whichNote", pane).putExtra("otherNoteId", otherNoteId);
    }

    /**
     * The ids of the notes open in each pane travel with the query so the results screen can
     * refuse one that is already open.
     */
    private Intent search(String query, long note1Id, long note2Id) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
                .putExtra("note1Id", note1Id).putExtra("note2Id", note2Id);
    }

    private List<String> listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.notes_list);
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < list.getAdapter().getItemCount(); index++) {
            // Reads bound view holders, so only rows the list has laid out can be read.
            View row = list.findViewHolderForAdapterPosition(index).itemView;
            rows.add(((TextView) row.findViewById(R.id.note_title)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.note_text)).getText());
        }
        return rows;
    }

    private void tap(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.notes_list);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    private String emptyMessage(Activity activity) {
        TextView message = activity.findViewById(R.id.no_notes_message);
        // Returns null when the message is hidden, so comparing it with the expected text also
        // shows it is visible.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Test
    public void openListsEveryNoteAndKeepsTheSortOrderChosen() {
        // The third argument orders notes in the date sort: descending gives 300, 200, 100, that
        // is alpha, gamma, beta; the default sort is by title.
        saveNote("beta", "two", 100);
        saveNote("alpha", "one", 300);
        saveNote("gamma", "three", 200);
        OpenNoteActivity activity = start(OpenNoteActivity.class, openIn(1, 0));
        assertEquals("Open in Top Note", activity.getTitle().toString());
        assertEquals(List.of("alpha/one", "beta/two", "gamma/three"), listed(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by_date_desc));
        idle();
        assertEquals(List.of("alpha/one", "gamma/three", "beta/two"), listed(activity));
        // A second screen keeps the chosen sort and checks its menu item, so the choice is stored
        // rather than held by the first instance.
        activity = start(OpenNoteActivity.class, openIn(1, 0));
        assertEquals(List.of("alpha/one", "gamma/three", "beta/two"), listed(activity));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_sort_by_date_desc).isChecked());
    }

    @Test
    public void openRefusesTheNoteOfTheOtherPaneAndSaysWhenThereIsNone() {
        // With nothing stored, the list shows the empty message.
        assertEquals("There are no saved notes to open", emptyMessage(start(OpenNoteActivity.class, openIn(2, 0))));

        long id = saveNote("alpha", "one", 1);
        OpenNoteActivity activity = start(OpenNoteActivity.class, openIn(2, id));
        // The only note is already open in the other pane, the top one since this list is for pane
        // 2, so the tap is refused and the screen stays open.
        tap(activity, 0);
        assertFalse(activity.isFinishing());
        assertEquals("This note is already open as the top note", snackbar(activity));
    }

    @Test
    public void searchListsMatchesAndThePickedPaneGetsTheNote() {
        long id = saveNote("Tea", "green", 1);
        saveNote("Other", "coffee", 2);
        // Search ignores case: "tea" finds "Tea", while "cocoa" finds nothing.
        assertEquals("No note holds that word", emptyMessage(start(SearchNoteActivity.class, search("cocoa", 0, 0))));

        SearchNoteActivity refused = start(SearchNoteActivity.class, search("tea", id, 0));
        assertEquals(List.of("Tea/green"), listed(refused));
        tap(refused, 0);
        // Choice 1 is the bottom pane, as this test's last assertion shows; here it is refused
        // because note1Id says the top pane already holds the note.
        pick(1);
        assertEquals("This note is already open as the top note", snackbar(refused));
        assertFalse(refused.isFinishing());

        SearchNoteActivity activity = start(SearchNoteActivity.class, search("tea", 0, 0));
        tap(activity, 0);
        pick(1);
        assertTrue(activity.isFinishing());
        // A fresh main screen shows the accepted pick, with the note's text in the bottom pane.
        MainActivity main = start(MainActivity.class, null);
        assertEquals("green", ((TextView) main.findViewById(R.id.notepad2_text)).getText().toString());
    }

    @Test
    public void mainScreenSearchSendsTheQueryWithTheOpenNotes() {
        MainActivity main = start(MainActivity.class, null);
        ((TextView) main.findViewById(R.id.notepad1_text)).setText("open");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query (second argument true) starts the results screen directly.
        searchView.setQuery("tea", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchNoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        assertEquals("tea", intent.getStringExtra(SearchManager.QUERY));
        assertTrue(intent.getLongExtra("note1Id", 0) > 0);
    }

    @Test
    public void suggestionsGiveTitleAndTextOfTheMatchingNotes() {
        long id = saveNote("Tea", "green", 1);
        saveNote("Other", "coffee", 2);
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/TEA"), null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("Tea", rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("green", rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        assertEquals(String.valueOf(id), rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
    }

    @Test
    public void aPickedSuggestionAsksForThePaneAndOpensThere() {
        long id = saveNote("Tea", "green", 1);
        SearchNoteActivity suggestion = start(SearchNoteActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.EXTRA_DATA_KEY, String.valueOf(id)));
        assertTrue(suggestion.isFinishing());

        MainActivity main = start(MainActivity.class, null);
        pick(0);
        assertEquals("Tea", ((TextView) main.findViewById(R.id.notepad1_title)).getText().toString());
        assertEquals("Top note opened", snackbar(main));
    }
}
