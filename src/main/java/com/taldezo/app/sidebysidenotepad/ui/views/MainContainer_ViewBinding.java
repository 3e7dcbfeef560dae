/*
 * Fills MainContainer's five bound view fields from a source view by id, and clears them on
 * unbind. Utils throws an exception naming the quoted field if a view is missing or has the wrong
 * type.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldezo.app.sidebysidenotepad.free.R;

public class MainContainer_ViewBinding implements Unbinder {
  private MainContainer target;

  public MainContainer_ViewBinding(MainContainer target, View source) {
    this.target = target;

    target.mNotepad1Container = Utils.findRequiredViewAsType(source, R.id.notepad1_container, "field 'mNotepad1Container'", NotepadContainer.class);
    target.mNotepad2Container = Utils.findRequiredViewAsType(source, R.id.notepad2_container, "field 'mNotepad2Container'", NotepadContainer.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.separator, "field 'mSeparator'");
    target.mNotepad1ExpandedCue = Utils.findRequiredViewAsType(source, R.id.notepad1_expanded_cue, "field 'mNotepad1ExpandedCue'", ImageView.class);
    target.mNotepad2ExpandedCue = Utils.findRequiredViewAsType(source, R.id.notepad2_expanded_cue, "field 'mNotepad2ExpandedCue'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainContainer target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotepad1Container = null;
    target.mNotepad2Container = null;
    target.mSeparator = null;
    target.mNotepad1ExpandedCue = null;
    target.mNotepad2ExpandedCue = null;
  }
}
