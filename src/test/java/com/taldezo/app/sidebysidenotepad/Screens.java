package com.taldezo.app.sidebysidenotepad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldezo.app.sidebysidenotepad.data.NotesDatabase;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do on a screen as a user would, and what they read back. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity with the intent and lets it settle. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the animations run to their end. */
    public static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    public static void press(DialogAction button) {
        dialog().getActionButton(button).performClick();
        idle();
    }

    /** Taps the list item at the index in the dialog shown. */
    public static void pick(int index) {
        MaterialDialog dialog = dialog();
        idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Saves a note as the app does. */
    public static long saveNote(String title, String body, long lastModifiedSeconds) {
        NoteItem note = new NoteItem();
        note.setTitle(title);
        note.setText(body);
        note.setTimestamp(lastModifiedSeconds);
        note.saveToDatabase(new NotesDatabase(RuntimeEnvironment.getApplication()));
        return note.getId();
    }

    public static ArrayList<NoteItem> savedNotes() {
        return new NotesDatabase(RuntimeEnvironment.getApplication()).getAllNotes(true);
    }
}
