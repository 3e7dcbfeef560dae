/*
 * Holds the three text views of one note row, bound by ButterKnife from their ids, along with the
 * row's root view as a CardView and the note currently shown in it.
 */
package com.taldezo.app.sidebysidenotepad.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;

public class SelectNoteRecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.note_title)
    TextView noteTitle;
    @BindView(R.id.note_text)
    TextView noteText;
    @BindView(R.id.note_datetime)
    TextView noteLastEditedDateTime;

    CardView cardView;
    public NoteItem note;

    public SelectNoteRecyclerViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        // The cast requires the row layout's root to be a CardView, or construction throws
        // ClassCastException.
        cardView = (CardView) v;
    }

}
