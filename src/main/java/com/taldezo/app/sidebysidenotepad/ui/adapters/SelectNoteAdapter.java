/*
 * Feeds a list of notes into a RecyclerView for choosing a note. onCreateViewHolder inflates each
 * row, attaches the shared click listener and caches the context and "last edited" label.
 * onBindViewHolder then fills a holder from the note at its position. The list is held by
 * reference, so the item count follows its current size.
 */
package com.taldezo.app.sidebysidenotepad.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;

import java.util.ArrayList;

public class SelectNoteAdapter extends RecyclerView.Adapter<SelectNoteRecyclerViewHolder> {

    private String lastEditedLabel;
    private Context context;
    private ArrayList<NoteItem> notes;
    private View.OnClickListener clickListener;

    public SelectNoteAdapter(ArrayList<NoteItem> notes, View.OnClickListener clickListener) {
        super();
        this.notes = notes;
        this.clickListener = clickListener;
    }

    @Override
    public SelectNoteRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and label are cached here, and onBindViewHolder reads both, which works
        // because a holder is always created before it is bound.
        context = parent.getContext();
        lastEditedLabel = context.getString(R.string.label_last_edited);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.select_note_list_item, parent, false);
        // Every row shares the one listener given to the constructor.
        view.setOnClickListener(clickListener);
        return new SelectNoteRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectNoteRecyclerViewHolder holder, int position) {
        NoteItem note = notes.get(position);
        // Stores the shown note on the holder, replacing the note from the row's earlier use when
        // views are recycled.
        holder.note = note;
        holder.noteTitle.setText(note.getTitle());
        // The body preview goes through NoteUtils.truncate with a limit of 128.
        holder.noteText.setText(NoteUtils.truncate(note.getText(), 128));
        String timestamp = lastEditedLabel + note.formatTimestamp(context);
        holder.noteLastEditedDateTime.setText(timestamp);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

}
