/*
 * Base screen for picking a note from a list. It binds the list, an empty-state message and the
 * root view, and subclasses supply the adapter, the empty message and the note loading. A subclass
 * must fill notes before calling refreshList. refreshList shows the list with a fresh adapter when
 * there are notes and the message otherwise. A pick goes through onNoteSelected, which writes the
 * chosen position and id to the "notes" preferences and finishes, so the launching screen can read
 * them back.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;
import com.taldezo.app.sidebysidenotepad.ui.adapters.SelectNoteRecyclerViewHolder;

import java.util.ArrayList;

public class SelectNoteActivity extends AppCompatActivity {
    /**
     * The fields are package-private so the binder in this package can assign them.
     */
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.notes_list)
    RecyclerView mNotesRecyclerView;
    @BindView(R.id.no_notes_message)
    TextView mNoNotesMessageTextView;

    /**
     * Set by subclasses; this class never reads it.
     */
    protected String title;

    protected ArrayList<NoteItem> notes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transition is set before the content, as on the about screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.activity_select_note);
        ButterKnife.bind(this);
    }


    /**
     * apply commits to memory at once and writes to disk in the background, so readers of the same
     * preferences see the values straight away.
     */
    private void saveSelection(int whichNote, long id) {
        SharedPreferences.Editor editor = getSharedPreferences("notes", MODE_PRIVATE).edit();
        editor.putInt("userSelectedNotePosition", whichNote);
        editor.putLong("userSelectedNoteId", id);
        editor.apply();
    }


    protected void onNoteSelected(int whichNote, long id) {
        saveSelection(whichNote, id);
        finish();
    }


    /**
     * createAdapter, getEmptyMessage and loadNotes throw unless overridden, so any subclass that
     * calls refreshList must override them.
     */
    protected RecyclerView.Adapter<SelectNoteRecyclerViewHolder> createAdapter() {
        throw new UnsupportedOperationException();
    }


    private void setupRecyclerView() {
        RecyclerView.Adapter<SelectNoteRecyclerViewHolder> adapter = createAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mNotesRecyclerView.setLayoutManager(layoutManager);
        mNotesRecyclerView.setAdapter(adapter);
        mNotesRecyclerView.setVisibility(View.VISIBLE);
        mNoNotesMessageTextView.setVisibility(View.GONE);
    }


    private void showEmptyMessage() {
        String message = getEmptyMessage();
        mNotesRecyclerView.setVisibility(View.GONE);
        mNoNotesMessageTextView.setText(message);
        mNoNotesMessageTextView.setVisibility(View.VISIBLE);
    }

    protected String getEmptyMessage() {
        throw new UnsupportedOperationException();
    }

    protected ArrayList<NoteItem> loadNotes() {
        throw new UnsupportedOperationException();
    }

    protected void refreshList() {
        // notes must be non-null. An empty list shows the message in place of the list.
        if (notes.size() != 0) {
            setupRecyclerView();
        } else {
            showEmptyMessage();
        }
    }
}
