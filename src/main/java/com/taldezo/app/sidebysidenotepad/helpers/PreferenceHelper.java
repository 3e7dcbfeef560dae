/*
 * Writes each notepad's display preferences (lines on or off, and the line, text and background
 * colours) to SharedPreferences, under keys chosen by notepad id. A notepadId of 1 selects the
 * notepad1 keys, and any other value selects the notepad2 keys. Every write uses apply(), which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.taldezo.app.sidebysidenotepad.helpers;

import android.content.SharedPreferences;

public class PreferenceHelper {

    public static void setLinesVisible(SharedPreferences sharedPreferences, int notepadId, boolean visible){
        String key = notepadId == 1 ? "showNotepad1Lines" : "showNotepad2Lines";
        sharedPreferences.edit().putBoolean(key, visible).apply();
    }

    public static void setLineColour(SharedPreferences sharedPreferences, int notepadId, int colourId){
        String key = notepadId == 1 ? "notepad1LineColour" : "notepad2LineColour";
        sharedPreferences.edit().putInt(key, colourId).apply();
    }

    public static void setTextColour(SharedPreferences sharedPreferences, int notepadId, int colourId){
        String key = notepadId == 1 ? "notepad1TextColour" : "notepad2TextColour";
        sharedPreferences.edit().putInt(key, colourId).apply();
    }

    public static void setBackgroundColour(SharedPreferences sharedPreferences, int notepadId, int colourId){
        String key = notepadId == 1 ? "notepad1BackgroundColour" : "notepad2BackgroundColour";
        sharedPreferences.edit().putInt(key, colourId).apply();
    }

}
