/*
 * Handles note search intents. A tapped suggestion stores the suggested note id and closes at
 * once. A query search loads matching notes through NoteSearcher and lists them. Tapping a listed
 * note opens a dialog that asks which notepad position to load it into. If the other position
 * already shows that note, a snackbar says so; otherwise the choice goes to onNoteSelected. The
 * ids of the notes now in positions 1 and 2 come from the starting intent or saved state, and
 * onNewIntent sends later searches through the same handling.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldezo.app.sidebysidenotepad.controller.NoteSearcher;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.listeners.Tag;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.ui.adapters.SelectNoteAdapter;
import com.taldezo.app.sidebysidenotepad.ui.adapters.SelectNoteRecyclerViewHolder;

import java.util.ArrayList;

public class SearchNoteActivity extends SelectNoteActivity implements Tag {

    /**
     * note1Id and note2Id are the notes open in positions 1 and 2. query is the latest search
     * text.
     */
    private long note1Id, note2Id;
    private String query;

    private NoteSearcher searchLoader;


    private View.OnClickListener onNoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SelectNoteRecyclerViewHolder viewHolder = (SelectNoteRecyclerViewHolder) mNotesRecyclerView.getChildViewHolder(view);
            long noteId = viewHolder.note.getId();
            showNoteChooser(noteId);
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);  // Keep getIntent() pointing at the latest intent
        handleIntent(intent);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("note1Id", note1Id);
        outState.putLong("note2Id", note2Id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchLoader = new NoteSearcher(this);

        Intent intent = getIntent();
        if (savedInstanceState == null) {
            // Read from the intent only on a fresh start; after that the saved values are used.
            // Both default to 0.
            note1Id = intent.getLongExtra("note1Id", 0);
            note2Id = intent.getLongExtra("note2Id", 0);
        } else {
            note1Id = savedInstanceState.getLong("note1Id");
            note2Id = savedInstanceState.getLong("note2Id");
        }

        title = getString(R.string.title_dialog_open_searched_note);

        // Handles the intent that started this instance. Later intents arrive through onNewIntent.
        handleIntent(intent);
    }


    private void saveSuggestedNoteId(long id) {
        SharedPreferences.Editor editor = getSharedPreferences("notes", MODE_PRIVATE).edit();
        editor.putLong("suggestedSearchSelectedNoteId", id);
        editor.apply();
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // The intent must carry an action, because a null action would throw here. Actions other
        // than view and search do nothing.
        if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            // handles suggestion clicked
            saveSuggestedNoteId(Long.parseLong(intent.getStringExtra(SearchManager.EXTRA_DATA_KEY)));
            // The suggestion's data key must hold a decimal note id for parseLong. The id is saved
            // for the caller to pick up, and the screen closes without showing results.
            finish();

        } else if (action.equalsIgnoreCase(Intent.ACTION_SEARCH)) {
            // handles a search query
            query = intent.getStringExtra(SearchManager.QUERY);
            // Runs the search with the query just read, replacing notes and rebuilding the list.
            showSearchResults();
        }
    }


    private void showSearchResults() {
        notes = loadNotes();
        super.refreshList();
    }


    @Override
    protected ArrayList<NoteItem> loadNotes() {
        // Returns the results without assigning notes, so showSearchResults stores them.
        return searchLoader.searchNotes(this, query);
    }


    @Override
    protected String getEmptyMessage() {
        return getString(R.string.message_no_note_found);
    }


    /**
     * whichNote 1 is compared against note2Id, and any other value against note1Id. For example,
     * with note2Id 5, choosing position 1 for note 5 is refused.
     */
    private boolean isOpenInOtherNote(int whichNote, long id) {
        long otherNoteId = (whichNote == 1) ? note2Id : note1Id;
        return (id == otherNoteId);
    }


    private void openNoteIfDifferent(int whichNote, long id) {
        if (isOpenInOtherNote(whichNote, id)) {
            String message = NoteUtils.getAlreadyOpenedMessage(this, whichNote);
            NoteUtils.showSnackbar(mRootView, message, Snackbar.LENGTH_SHORT);

        } else {
            onNoteSelected(whichNote, id);
        }
    }


    private void showNoteChooser(final long id) {
        CharSequence[] noteLabels = NoteUtils.getNoteLabels(this);

        new MaterialDialog.Builder(this)
                .title(R.string.content_dialog_open_at_which_note)
                .items(noteLabels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Dialog items are zero-based, so adding 1 gives the position numbers 1
                        // and 2 used elsewhere.
                        openNoteIfDifferent(which + 1, id);
                    }
                })
                .positiveText(android.R.string.cancel)
                .show();
    }


    @Override
    protected RecyclerView.Adapter<SelectNoteRecyclerViewHolder> createAdapter() {
        return new SelectNoteAdapter(notes, onNoteClickListener);
    }
}
