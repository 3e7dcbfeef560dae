/*
 * Checks the per-note and app-wide preference screens end to end. The main screen launches each
 * screen for a result, and taps and colour picks are written to the shared "notes" preferences
 * under pane-specific keys. Each screen's result carries a code plus one flag per changed setting,
 * and feeding it back to the main screen updates only the affected views. Reset menu items, once
 * confirmed, write the defaults back. The helpers tap preferences by key and pick colours by
 * index, failing fast when a key is absent.
 */
package com.taldezo.app.sidebysidenotepad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.activities.AppPreferenceActivity;
import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;
import com.taldezo.app.sidebysidenotepad.ui.activities.NotepadPreferenceActivity;
import com.taldezo.app.sidebysidenotepad.ui.views.CustomNavigationView;
import com.taldezo.app.sidebysidenotepad.ui.views.NotepadEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.taldezo.app.sidebysidenotepad.Screens.idle;
import static com.taldezo.app.sidebysidenotepad.Screens.start;
import static com.taldezo.app.sidebysidenotepad.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {
    /**
     * The colours expected at index 1 of their choice lists, as ARGB ints compared directly with
     * stored and view colours.
     */
    private static final int RED_LINE = 0xFFEF9A9A;
    private static final int BLUE_TEXT = 0xFF0D47A1;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * The same file the app stores in, read directly to confirm what each tap wrote.
     */
    private final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("notes", 0);

    /** Taps the preference with the key's string resource in the screen's list. */
    private Preference tap(Activity activity, int keyId) {
        ListView list = activity.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        for (int index = 0; index < list.getAdapter().getCount(); index++) {
            Object item = list.getAdapter().getItem(index);
            if (item instanceof Preference && ((Preference) item).getKey().equals(activity.getString(keyId))) {
                list.performItemClick(null, index, index);
                idle();
                return (Preference) item;
            }
        }
        throw new AssertionError("no preference " + activity.getString(keyId));
    }

    /** Taps a colour preference and picks the colour at the index of its choices. */
    private void pickColour(Activity activity, int keyId, int index) {
        // The tap opens the choice dialog, so the latest dialog is the colour list; idle() after
        // the item click lets the choice be stored before asserting.
        tap(activity, keyId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    private void reset(Activity activity, int itemId) {
        // Calls the options handler directly with a fake item, then confirms the dialog it opens
        // with the positive button.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        idle();
        press(DialogAction.POSITIVE);
    }

    @Test
    public void notePreferencesAreStoredFlaggedAndShownOnReturn() {
        MainActivity main = start(MainActivity.class, null);
        CustomNavigationView navigation = main.findViewById(R.id.navigation_view);
        // Bottom-note preferences are requested for pane 2; the pending for-result intent is read
        // and then replayed to start the screen.
        navigation.getMenu().performIdentifierAction(R.id.navigation_drawer_change_bottom_note_preferences, 0);
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(2, request.getIntExtra(NotepadPreferenceActivity.EXTRA_WHICH_NOTE, 0));

        NotepadPreferenceActivity screen = start(NotepadPreferenceActivity.class, request);
        // The checkbox starts checked by default, so one tap turns lines off and the notepad2 key
        // then reads false.
        assertFalse(((CheckBoxPreference) tap(screen, R.string.key_pref_note_show_notepad_lines)).isChecked());
        pickColour(screen, R.string.key_pref_note_notepad_line_colour, 1);
        pickColour(screen, R.string.key_pref_note_notepad_text_colour, 1);
        pickColour(screen, R.string.key_pref_note_notepad_background_colour, 1);
        // Every key carries the pane number, 2 here, so the top note's settings are untouched.
        assertFalse(stored.getBoolean("showNotepad2Lines", true));
        assertEquals(RED_LINE, stored.getInt("notepad2LineColour", 0));
        assertEquals(BLUE_TEXT, stored.getInt("notepad2TextColour", 0));
        assertEquals(WHITE, stored.getInt("notepad2BackgroundColour", 0));

        ShadowActivity result = shadowOf(screen);
        // The result code names the pane, and each changed setting sets its own boolean extra; all
        // four are expected because all four were changed.
        assertEquals(NotepadPreferenceActivity.RESULT_NOTE_TWO, result.getResultCode());
        for (String flag : new String[]{NotepadPreferenceActivity.EXTRA_SHOW_NOTEPAD_LINES_CHANGED,
                NotepadPreferenceActivity.EXTRA_NOTEPAD_LINE_COLOUR_CHANGED,
                NotepadPreferenceActivity.EXTRA_NOTEPAD_TEXT_COLOUR_CHANGED,
                NotepadPreferenceActivity.EXTRA_NOTEPAD_BACKGROUND_COLOUR_CHANGED}) {
            assertTrue(flag, result.getResultIntent().getBooleanExtra(flag, false));
        }

        // Handing the result back to the main screen applies the stored values to the bottom
        // pane's editor and container background only; the top editor still shows lines.
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());
        NotepadEditText text = main.findViewById(R.id.notepad2_text);
        assertFalse(text.getShowLines());
        assertEquals(RED_LINE, text.getLineColour());
        assertEquals(BLUE_TEXT, text.getCurrentTextColor());
        assertEquals(WHITE, ((ColorDrawable) main.findViewById(R.id.notepad2_container).getBackground()).getColor());
        assertTrue(((NotepadEditText) main.findViewById(R.id.notepad1_text)).getShowLines());
    }

    @Test
    public void notePreferencesResetToTheDefaultsAfterConfirming() {
        NotepadPreferenceActivity screen = start(NotepadPreferenceActivity.class, new Intent()
                .putExtra(NotepadPreferenceActivity.EXTRA_WHICH_NOTE, 1));
        // Kept to show that reset updates the visible checkbox as well as storage.
        CheckBoxPreference lines = (CheckBoxPreference) tap(screen, R.string.key_pref_note_show_notepad_lines);
        pickColour(screen, R.string.key_pref_note_notepad_text_colour, 1);
        reset(screen, R.id.action_reset_note_preferences);
        // After reset the defaults are stored again: lines on, and the text and background take
        // the app's colours; the result code still names pane 1.
        assertTrue(lines.isChecked());
        assertTrue(stored.getBoolean("showNotepad1Lines", false));
        assertEquals(ContextCompat.getColor(screen, R.color.app_primary_text), stored.getInt("notepad1TextColour", 0));
        assertEquals(ContextCompat.getColor(screen, R.color.app_background), stored.getInt("notepad1BackgroundColour", 0));
        assertEquals(NotepadPreferenceActivity.RESULT_NOTE_ONE, shadowOf(screen).getResultCode());

        // An editor whose layout gives no line colour, with none stored, rules in the app's colour.
        assertEquals(ContextCompat.getColor(screen, R.color.app_notepad_line_colour),
                new NotepadEditText(screen, Robolectric.buildAttributeSet().build()).getLineColour());
    }

    @Test
    public void appPreferencesAreStoredFlaggedAndShownOnReturnAndReset() {
        MainActivity main = start(MainActivity.class, null);
        // The toolbar item starts the app screen for a result; its intent is peeked and replayed
        // like the note screen's.
        shadowOf(main).clickMenuItem(R.id.action_app_preferences);
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        AppPreferenceActivity screen = start(AppPreferenceActivity.class, request);
        // Like the note checkbox, the separator defaults to shown, so one tap hides it.
        tap(screen, R.string.key_pref_app_show_separator_line);
        pickColour(screen, R.string.key_pref_app_separator_line_colour, 1);
        assertFalse(stored.getBoolean("showSeparatorLine", true));
        assertEquals(BLACK, stored.getInt("separatorLineColour", 0));

        ShadowActivity result = shadowOf(screen);
        assertEquals(AppPreferenceActivity.RESULT_CHANGED, result.getResultCode());
        assertTrue(result.getResultIntent().getBooleanExtra(AppPreferenceActivity.EXTRA_SHOW_SEPARATOR_LINE_CHANGED, false));
        assertTrue(result.getResultIntent().getBooleanExtra(AppPreferenceActivity.EXTRA_SEPARATOR_LINE_COLOUR_CHANGED, false));
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());
        View separator = main.findViewById(R.id.separator);
        // A hidden separator becomes INVISIBLE rather than GONE, so the layout keeps its space;
        // GONE is what the expanded-pane state uses.
        assertEquals(View.INVISIBLE, separator.getVisibility());
        assertEquals(BLACK, ((ColorDrawable) separator.getBackground()).getColor());

        // Reset runs on the same screen after its result was delivered and restores the shown
        // separator and its default colour.
        reset(screen, R.id.action_reset_app_preferences);
        assertTrue(stored.getBoolean("showSeparatorLine", false));
        assertEquals(ContextCompat.getColor(screen, R.color.app_separator_line_colour), stored.getInt("separatorLineColour", 0));
    }
}
