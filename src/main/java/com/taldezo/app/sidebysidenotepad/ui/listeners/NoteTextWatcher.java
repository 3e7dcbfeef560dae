/*
 * Reports each text change in a note field to MainActivity.onNoteEdited, passing itself as the
 * source; the before and after callbacks do nothing, so the activity is called once per change.
 */
package com.taldezo.app.sidebysidenotepad.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;

public class NoteTextWatcher implements TextWatcher {

    private MainActivity activity;

    public NoteTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onNoteEdited(this);
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
