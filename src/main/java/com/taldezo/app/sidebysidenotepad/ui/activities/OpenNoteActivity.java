/*
 * Lists saved notes so the user can pick one to load into a given notepad position. onCreate reads
 * the position being filled and the id of the note shown in the other position, either from the
 * intent or from saved state. It then loads all notes through NoteSorter, sorts them by the stored
 * order and shows them through the base class. Tapping a note either reports that it is already
 * open elsewhere or passes the choice to onNoteSelected, which stores it and finishes. The sort
 * order is a code from 0 to 3 kept in the "notes" preferences. The initial sort, the menu actions
 * and the menu check marks all share it.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taldezo.app.sidebysidenotepad.controller.NoteSorter;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.listeners.Marker;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.ui.adapters.SelectNoteAdapter;
import com.taldezo.app.sidebysidenotepad.ui.adapters.SelectNoteRecyclerViewHolder;

import java.util.ArrayList;

public class OpenNoteActivity extends SelectNoteActivity implements Marker {

    private SharedPreferences preferences;

    /**
     * whichNote is the notepad position being filled. otherNoteId is the note shown in the other
     * position and serves only to stop the same note being opened twice.
     */
    private int whichNote = 0;
    private long otherNoteId = 0;
    /**
     * Held so the anonymous click listener can pass the activity as a context.
     */
    private final Activity activity = this;
    private NoteSorter noteLoader;


    private View.OnClickListener onNoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view is a row of the list, so its view holder gives the note behind it.
            SelectNoteRecyclerViewHolder viewHolder = (SelectNoteRecyclerViewHolder) mNotesRecyclerView.getChildViewHolder(view);
            long noteId = viewHolder.note.getId();
            // For example, with otherNoteId 7, tapping note 7 only shows the already-opened
            // message and the screen stays open.
            if (noteId == otherNoteId) {
                NoteUtils.showSnackbar(view, NoteUtils.getAlreadyOpenedMessage(activity, whichNote), Snackbar.LENGTH_SHORT);

            } else {
                onNoteSelected(whichNote, noteId);

            }
        }
    };


    @Override
    protected String getEmptyMessage() {
        return getString(R.string.message_no_note_to_open);
    }


    @Override
    protected RecyclerView.Adapter<SelectNoteRecyclerViewHolder> createAdapter() {
        return new SelectNoteAdapter(notes, onNoteClickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteLoader = new NoteSorter(this);
        preferences = getSharedPreferences("notes", MODE_PRIVATE);

        // Only a fresh start reads the intent. On recreation the values written by
        // onSaveInstanceState are used instead. Both default to 0 when missing.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            whichNote = intent.getIntExtra("whichNote", 0);
            otherNoteId = intent.getLongExtra("otherNoteId", 0);
        } else {
            whichNote = savedInstanceState.getInt("whichNote");
            otherNoteId = savedInstanceState.getLong("otherNoteId");
        }

        title = getString(R.string.title_activity_open_note);
        // The position's label from getNoteLabel with argument 4 fills the title format, and the
        // result is kept in the inherited title field.
        title = String.format(title, NoteUtils.getNoteLabel(this, whichNote, 4));
        setTitle(title);

        // loadNotes assigns notes as a side effect, and sortNotes and refreshList then use that
        // list.
        loadNotes();


        // Applies the stored order, which defaults to 0 on first use.
        sortNotes(preferences.getInt("openNoteSortOrder", 0));
        super.refreshList();
    }


    @Override
    protected ArrayList<NoteItem> loadNotes() {
        notes = noteLoader.loadNotes(this);
        return notes;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("whichNote", whichNote);
        outState.putLong("otherNoteId", otherNoteId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.open_note, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The chosen item is checked before dispatch. Each sort item stores its code and re-sorts
        // at once: alphabet ascending is 0, alphabet descending 1, date ascending 2 and date
        // descending 3.
        item.setChecked(true);
        switch (id) {
            case R.id.action_sort_by_alphabet_asc:
                preferences.edit().putInt("openNoteSortOrder", 0).apply();
                sortNotes(0);
                break;

            case R.id.action_sort_by_alphabet_desc:
                preferences.edit().putInt("openNoteSortOrder", 1).apply();
                sortNotes(1);
                break;

            case R.id.action_sort_by_date_asc:
                preferences.edit().putInt("openNoteSortOrder", 2).apply();
                sortNotes(2);
                break;

            case R.id.action_sort_by_date_desc:
                preferences.edit().putInt("openNoteSortOrder", 3).apply();
                sortNotes(3);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The check mark is restored from the stored code each time the menu is prepared, using
        // the same mapping as onOptionsItemSelected. An unknown code leaves no item checked.
        switch (preferences.getInt("openNoteSortOrder", 0)) {

            case 0:
                menu.findItem(R.id.action_sort_by_alphabet_asc).setChecked(true);
                break;

            case 1:
                menu.findItem(R.id.action_sort_by_alphabet_desc).setChecked(true);
                break;

            case 2:
                menu.findItem(R.id.action_sort_by_date_asc).setChecked(true);
                break;

            case 3:
                menu.findItem(R.id.action_sort_by_date_desc).setChecked(true);
                break;
        }

        return true;
    }


    /**
     * Sorts the shared list in place by the code, then rebuilds the list view, which creates a new
     * adapter each time.
     */
    private void sortNotes(int sortOrder) {
        noteLoader.sort(notes, sortOrder);
        super.refreshList();
    }

}
