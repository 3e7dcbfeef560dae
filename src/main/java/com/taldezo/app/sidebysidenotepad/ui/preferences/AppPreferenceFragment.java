/*
 * Shows the app-wide settings screen from the app_preference XML and stores two values in the
 * private "notes" SharedPreferences: whether the separator line is shown, and its colour. onCreate
 * loads the XML, caches the preferences file and the host activity, then binds each widget to its
 * stored value and a change listener. Every change, whether from the user or from resetToDefaults,
 * is written first and then reported to the host activity through onSeparatorVisibilityChanged or
 * onSeparatorColourChanged.
 */
package com.taldezo.app.sidebysidenotepad.ui.preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.activities.AppPreferenceActivity;

/**
 * App preferences
 */
public class AppPreferenceFragment extends PreferenceFragment {
	private SharedPreferences prefs;
	private CheckBoxPreference showSeparatorPref;
	private ColorPickerPreference separatorColourPref;
	private AppPreferenceActivity activity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.app_preference);
		prefs = getActivity().getSharedPreferences("notes", Activity.MODE_PRIVATE);
		// The cast throws ClassCastException if any other activity type hosts this fragment.
		activity = (AppPreferenceActivity)getActivity();
		setupPreferences();
	}

	private void setupPreferences() {
		setupShowSeparatorPreference();
		setupSeparatorColourPreference();
	}

	private void setShowSeparatorLine(boolean show) {
		// apply() writes to disk asynchronously but updates the in-memory value at once, so a read
		// made from the callback that follows already sees the new value.
		prefs.edit().putBoolean("showSeparatorLine", show).apply();
		activity.onSeparatorVisibilityChanged();
	}

	private void setSeparatorLineColour(int colour) {
		prefs.edit().putInt("separatorLineColour", colour).apply();
		activity.onSeparatorColourChanged();
	}

	private void setupShowSeparatorPreference() {
		showSeparatorPref = (CheckBoxPreference) findPreference(getString(R.string.key_pref_app_show_separator_line));
		if (showSeparatorPref != null) {
			// Defaults to true while the key has never been written.
			boolean showLines = prefs.getBoolean("showSeparatorLine", true);
			showSeparatorPref.setChecked(showLines);
			showSeparatorPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The value is saved before true is returned, and returning true lets the
					// checkbox keep its new state.
					setShowSeparatorLine((Boolean) newValue);
					return true;
				}
			});
		}
	}

	private void setupSeparatorColourPreference() {
		separatorColourPref = (ColorPickerPreference) findPreference(getString(R.string.key_pref_app_separator_line_colour));
		if (separatorColourPref != null) {
			// A colour that has never been stored falls back to this resource colour.
			int defaultLineColour = ContextCompat.getColor(getActivity(), R.color.app_separator_line_colour);
			int currentColour = prefs.getInt("separatorLineColour", defaultLineColour);

			separatorColourPref.a(getString(R.string.title_dialog_pick_separator_line_colour));
			separatorColourPref.a(currentColour);
			separatorColourPref.b(R.array.separator_colour_choice_values);
			separatorColourPref.c(currentColour);
			separatorColourPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					setSeparatorLineColour((Integer)newValue);
					return true;
				}
			});
		}
	}

	/**
	 * Needs onCreate to have run, because it uses prefs, activity and both widget fields; values
	 * are saved through the same setters the listeners use, so the activity is notified, and only
	 * then are the widgets updated.
	 */
	public void resetToDefaults() {
		Activity context = getActivity();
		int defaultLinesColour = ContextCompat.getColor(context, R.color.app_separator_line_colour);

		// set default values
		setShowSeparatorLine(true);
		setSeparatorLineColour(defaultLinesColour);

		// update UI
		showSeparatorPref.setChecked(true);
		separatorColourPref.c(defaultLinesColour);
	}
}
