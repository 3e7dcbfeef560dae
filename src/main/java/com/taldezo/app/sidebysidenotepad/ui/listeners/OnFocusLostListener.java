/*
 * Tells MainActivity when a note field loses focus, passing itself as the source; gaining focus is
 * ignored.
 */
package com.taldezo.app.sidebysidenotepad.ui.listeners;

import android.view.View;

import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;

public class OnFocusLostListener implements View.OnFocusChangeListener {

    private MainActivity activity;

    public OnFocusLostListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.onNoteFocusLost(this);
        }
    }

}
