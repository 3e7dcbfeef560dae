/*
 * Shows the appearance settings of one notepad, chosen by the EXTRA_WHICH_NOTE argument, from the
 * note_preference XML. onCreate loads the XML, the private "notes" SharedPreferences and the host
 * NotepadPreferenceActivity, reads the notepad number, then sets the category title and four
 * widgets: line visibility, line colour, text colour and background colour. Each widget starts
 * from the value stored for that notepad, and on change it saves through PreferenceHelper and then
 * calls the matching activity callback. Dialog and category titles embed the notepad label from
 * NoteUtils.
 */
package com.taldezo.app.sidebysidenotepad.ui.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.support.v4.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;
import com.taldezo.app.sidebysidenotepad.helpers.PreferenceHelper;
import com.taldezo.app.sidebysidenotepad.ui.activities.NotepadPreferenceActivity;

/**
 * Notepad specific preferences
 */
public class NotepadPreferenceFragment extends PreferenceFragment {
	private SharedPreferences prefs;
	/**
	 * In the setup methods, 1 selects the notepad1 keys and any other value selects the notepad2
	 * keys; that includes 0, which Bundle.getInt returns when the argument is missing.
	 */
	private int notepadNumber;
	private CheckBoxPreference showLinesPref;
	private ColorPickerPreference lineColourPref;
	private ColorPickerPreference textColourPref;
	private ColorPickerPreference backgroundColourPref;
	private NotepadPreferenceActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.note_preference);
		prefs = getActivity().getSharedPreferences("notes", Activity.MODE_PRIVATE);
		// The cast throws ClassCastException if any other activity type hosts this fragment.
		activity = (NotepadPreferenceActivity)getActivity();
		loadNotepadNumber();
		setupPreferences();
	}

	private void loadNotepadNumber() {
		Bundle extras = getArguments();
		// getArguments() is null if no arguments were set, in which case this line throws, so
		// EXTRA_WHICH_NOTE has to be supplied when the fragment is created.
		notepadNumber = extras.getInt(NotepadPreferenceActivity.EXTRA_WHICH_NOTE);
	}

	/**
	 * Looks only at direct children of the preference screen and returns the first
	 * PreferenceCategory whose key equals prefKey; a category nested deeper is not found, and null
	 * means no match.
	 */
	private PreferenceCategory findCategory(String prefKey) {
		PreferenceGroup screen = getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference pref = screen.getPreference(i);
			if (pref.getKey().compareTo(prefKey) == 0) {
				if (pref instanceof PreferenceCategory) {
					return (PreferenceCategory) pref;
				}
			}
		}
		return null;
	}

	/**
	 * Each step reads notepadNumber, so loadNotepadNumber has to run before this method.
	 */
	private void setupPreferences() {
		updateAppearanceTitle();
		setupShowLinesPreference();
		setupLineColourPreference();
		setupTextColourPreference();
		setupBackgroundColourPreference();
	}

	/**
	 * The setup methods read back literal keys such as "showNotepad1Lines", so the widgets show
	 * the saved state only if PreferenceHelper writes those same keys.
	 */
	private void setShowLines(boolean show) {
		PreferenceHelper.setLinesVisible(prefs, notepadNumber, show);
		activity.onLinesVisibilityChanged();
	}

	private void setLineColour(int colour) {
		PreferenceHelper.setLineColour(prefs, notepadNumber, colour);
		activity.onLineColourChanged();
	}

	private void setTextColour(int colour) {
		PreferenceHelper.setTextColour(prefs, notepadNumber, colour);
		activity.onTextColourChanged();
	}

	private void setBackgroundColour(int colour) {
		PreferenceHelper.setBackgroundColour(prefs, notepadNumber, colour);
		activity.onBackgroundColourChanged();
	}

	private void setupShowLinesPreference() {
		showLinesPref = (CheckBoxPreference) findPreference(getString(R.string.key_pref_note_show_notepad_lines));
		if (showLinesPref != null) {
			// Example: notepadNumber 2 reads "showNotepad2Lines", which is true if it was never
			// written.
			String showNotepadLinesKey = (notepadNumber == 1) ? "showNotepad1Lines" : "showNotepad2Lines";
			boolean showLines = prefs.getBoolean(showNotepadLinesKey, true);
			showLinesPref.setChecked(showLines);
			showLinesPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					setShowLines((Boolean) newValue);
					return true;
				}
			});
		}
	}

	private void setupLineColourPreference() {
		lineColourPref = (ColorPickerPreference) findPreference(getString(R.string.key_pref_note_notepad_line_colour));
		if (lineColourPref != null) {
			String lineColourKey = (notepadNumber == 1) ? "notepad1LineColour" : "notepad2LineColour";
			// Used only when nothing is stored under this notepad's line colour key.
			int defaultLineColour = ContextCompat.getColor(getActivity(), R.color.app_notepad_line_colour);
			int currentColour = prefs.getInt(lineColourKey, defaultLineColour);

			// The dialog title is the string resource formatted with this notepad's label.
			lineColourPref.a(formatTitle(R.string.title_dialog_pick_note_line_colour));
			lineColourPref.a(currentColour);
			lineColourPref.b(R.array.line_colour_choice_values);
			lineColourPref.c(currentColour);
			lineColourPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					setLineColour((Integer) newValue);
					return true;
				}
			});

		}
	}

	private void setupTextColourPreference() {
		textColourPref = (ColorPickerPreference) findPreference(getString(R.string.key_pref_note_notepad_text_colour));
		if (textColourPref != null) {
			String textColourKey = (notepadNumber == 1) ? "notepad1TextColour" : "notepad2TextColour";
			// Text colour falls back to the app's primary text colour resource.
			int defaultTextColour = ContextCompat.getColor(getActivity(), R.color.app_primary_text);
			int currentColour = prefs.getInt(textColourKey, defaultTextColour);

			textColourPref.a(formatTitle(R.string.title_dialog_pick_note_text_colour));
			textColourPref.a(currentColour);
			textColourPref.b(R.array.text_colour_choice_values);
			textColourPref.c(currentColour);
			textColourPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					setTextColour((Integer) newValue);
					return true;
				}
			});
		}
	}

	private void setupBackgroundColourPreference() {
		backgroundColourPref = (ColorPickerPreference) findPreference(getString(R.string.key_pref_note_notepad_background_colour));
		// instanceof is false for null, so this check also covers a widget missing from the XML,
		// like the null checks in the other setup methods.
		if (backgroundColourPref instanceof ColorPickerPreference) {
			String backgroundColourKey = (notepadNumber == 1) ? "notepad1BackgroundColour" : "notepad2BackgroundColour";
			// Background colour falls back to the app background colour resource.
			int defaultBackgroundColour = ContextCompat.getColor(getActivity(), R.color.app_background);
			int currentColour = prefs.getInt(backgroundColourKey, defaultBackgroundColour);

			backgroundColourPref.a(formatTitle(R.string.title_dialog_pick_note_background_colour));
			backgroundColourPref.a(currentColour);
			backgroundColourPref.b(R.array.background_colour_choice_values);
			backgroundColourPref.c(currentColour);
			backgroundColourPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					setBackgroundColour((Integer)newValue);
					return true;
				}
			});
		}
	}

	/**
	 * Requires onCreate to have finished, since it uses all four widget fields. All four defaults
	 * are saved through the setters, which notify the activity once per value, and then the
	 * widgets are updated to match.
	 */
	public void resetToDefaults() {
		Activity context = getActivity();
		int defaultLinesColour = ContextCompat.getColor(context, R.color.app_notepad_line_colour);
		int defaultTextColour = ContextCompat.getColor(context, R.color.app_primary_text);
		int defaultBackgroundColour = ContextCompat.getColor(context, R.color.app_background);

		// set default values
		setShowLines(true);
		setLineColour(defaultLinesColour);
		setTextColour(defaultTextColour);
		setBackgroundColour(defaultBackgroundColour);

		// update UI
		showLinesPref.setChecked(true);
		lineColourPref.c(defaultLinesColour);
		textColourPref.c(defaultTextColour);
		backgroundColourPref.c(defaultBackgroundColour);
	}

	/**
	 * The resource string is expected to take one format argument, which receives this notepad's
	 * label from NoteUtils.
	 */
	private String formatTitle(int resId) {
		Context context = getActivity();
		return String.format(context.getString(resId), NoteUtils.getNoteLabel(context, notepadNumber, 4));
	}

	private void updateAppearanceTitle() {
		// If the category is not a direct child of the screen, its title stays as the XML defines
		// it.
		PreferenceCategory appearanceCategory = findCategory(getString(R.string.key_pref_note_notepad_appearance));
		if (appearanceCategory != null) {
			String title = String.format(getString(R.string.label_pref_note_notepad_appearance), NoteUtils.getNoteLabel(getActivity(), notepadNumber, 4));
			appearanceCategory.setTitle(title);
		}
	}
}
