/*
 * Binds a holder's three text views by looking up each id in the source view, and unbind clears
 * them again. Each lookup is required, so a missing or wrongly typed view fails at binding time
 * instead of leaving a null field.
 */
package com.taldezo.app.sidebysidenotepad.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldezo.app.sidebysidenotepad.free.R;

public class SelectNoteRecyclerViewHolder_ViewBinding implements Unbinder {
  private SelectNoteRecyclerViewHolder target;

  public SelectNoteRecyclerViewHolder_ViewBinding(SelectNoteRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.noteTitle = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'noteTitle'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.noteLastEditedDateTime = Utils.findRequiredViewAsType(source, R.id.note_datetime, "field 'noteLastEditedDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectNoteRecyclerViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteTitle = null;
    target.noteText = null;
    target.noteLastEditedDateTime = null;
  }
}
