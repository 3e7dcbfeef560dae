/*
 * Hosts the preference screen for one of two notepads and reports which display settings changed.
 * onCreate reads the note number from the launching extras, passes those extras to a
 * NotepadPreferenceFragment and picks the result code from the note number. The four change
 * callbacks each add a boolean extra to one shared result intent and set that result. The caller
 * then learns from the result code which note changed, and from the extras what to refresh. A menu
 * item resets that note's preferences after confirmation.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.DialogHelper;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.ui.preferences.NotepadPreferenceFragment;

public class NotepadPreferenceActivity extends BasePreferenceActivity {

    /**
     * Key for the note number. The starting intent must carry extras, because onCreate reads the
     * bundle without a null check.
     */
    public static String EXTRA_WHICH_NOTE = "whichNote";

    public static int REQUEST_CODE_NOTEPAD = 100;

    /**
     * These result codes tell the caller which note's settings changed. Any note number other than
     * 1 maps to RESULT_NOTE_TWO.
     */
    public static int RESULT_NOTE_ONE = 1;
    public static int RESULT_NOTE_TWO = 2;

    public static String EXTRA_SHOW_NOTEPAD_LINES_CHANGED = "showNotepadLinesChanged";
    public static String EXTRA_NOTEPAD_LINE_COLOUR_CHANGED = "notepadLineColourChanged";
    public static String EXTRA_NOTEPAD_TEXT_COLOUR_CHANGED = "notepadTextColourChanged";
    public static String EXTRA_NOTEPAD_BACKGROUND_COLOUR_CHANGED = "notepadBackgroundColourChanged";


    private NotepadPreferenceFragment preferenceFragment;


    /**
     * Both fields are set in onCreate, so the change callbacks must run after it.
     */
    private int resultCode;
    private Intent resultIntent;

    private int noteNumber;


    /**
     * Like the other three callbacks, this one accumulates: after a text change and then a
     * background change, the result carries both flags set to true.
     */
    public void onLinesVisibilityChanged() {
        resultIntent.putExtra(EXTRA_SHOW_NOTEPAD_LINES_CHANGED, true);
        setResult(resultCode, resultIntent);
    }

    public void onLineColourChanged() {
        resultIntent.putExtra(EXTRA_NOTEPAD_LINE_COLOUR_CHANGED, true);
        setResult(resultCode, resultIntent);
    }


    public void onTextColourChanged() {
        resultIntent.putExtra(EXTRA_NOTEPAD_TEXT_COLOUR_CHANGED, true);
        setResult(resultCode, resultIntent);
    }


    public void onBackgroundColourChanged() {
        resultIntent.putExtra(EXTRA_NOTEPAD_BACKGROUND_COLOUR_CHANGED, true);
        setResult(resultCode, resultIntent);
    }


    private void resetPreferences() {
        preferenceFragment.resetToDefaults();
    }


    private void showResetDialog() {
        // The title is formatted twice: first with the label from getNoteLabel with argument 4,
        // then in the dialog call with the argument-1 label. String.format ignores extra
        // arguments, so the second pass only changes text that still holds a placeholder.
        String noteName = String.format(getString(R.string.title_dialog_reset_note_preferences),
                NoteUtils.getNoteLabel(this, noteNumber, 4));
        String content = getString(R.string.content_dialog_reset_preferences);

        // The argument-1 label is used unchanged in the title's second pass and in lower case in
        // the content.
        String noteLabel = NoteUtils.getNoteLabel(this, noteNumber, 1);

        DialogHelper.ButtonClickListener listener = new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                resetPreferences();
            }
        };

        DialogHelper.showConfirmDialog(this, String.format(noteName, noteLabel),
                String.format(content, noteLabel.toLowerCase()), listener).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        Bundle bundle = getIntent().getExtras();
        preferenceFragment = new NotepadPreferenceFragment();
        preferenceFragment.setArguments(bundle);

        // getInt returns 0 when the key is missing, and 0 selects RESULT_NOTE_TWO.
        noteNumber = bundle.getInt(NotepadPreferenceActivity.EXTRA_WHICH_NOTE);
        // For example, noteNumber 1 gives result code 1, and noteNumber 2 gives 2.
        resultCode = (noteNumber == 1) ? RESULT_NOTE_ONE : RESULT_NOTE_TWO;
        resultIntent = new Intent();

        getFragmentManager().beginTransaction().replace(
                android.R.id.content, preferenceFragment).commit();
    }


    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.note_preference, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home behaves like back, and the reset item opens the confirm dialog. Both still pass
        // through to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_reset_note_preferences:
                showResetDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
