/*
 * Forwards the keyboard's Next action from a note field to MainActivity.onNoteNextAction, passing
 * itself so the activity can tell which handler fired; any other action returns false and gets
 * default handling.
 */
package com.taldezo.app.sidebysidenotepad.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;

public class EditorActionHandler implements TextView.OnEditorActionListener {

    private MainActivity activity;

    public EditorActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.onNoteNextAction(this);
            handled = true;
        }

        return handled;
    }

}
