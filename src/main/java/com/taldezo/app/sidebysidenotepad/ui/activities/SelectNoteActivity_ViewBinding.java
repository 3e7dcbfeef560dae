/*
 * Assigns the list, empty-message and root views of a SelectNoteActivity from a root view, and
 * clears them on unbind. A missing id or a wrong view type throws during construction, and a
 * second unbind throws because target is already null.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldezo.app.sidebysidenotepad.free.R;

public class SelectNoteActivity_ViewBinding implements Unbinder {
    private SelectNoteActivity target;

    public SelectNoteActivity_ViewBinding(SelectNoteActivity target, View source) {
        this.target = target;

        target.mNotesRecyclerView = Utils.findRequiredViewAsType(source, R.id.notes_list, "field 'mNotesRecyclerView'", RecyclerView.class);
        target.mNoNotesMessageTextView = Utils.findRequiredViewAsType(source, R.id.no_notes_message, "field 'mNoNotesMessageTextView'", TextView.class);
        // The root view gets no type check, since its field is a plain View.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    }

    @Override
    public void unbind() {
        SelectNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.mNotesRecyclerView = null;
        target.mNoNotesMessageTextView = null;
        target.mRootView = null;
    }
}
