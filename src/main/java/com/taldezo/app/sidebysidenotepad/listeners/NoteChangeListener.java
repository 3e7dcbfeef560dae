package com.taldezo.app.sidebysidenotepad.listeners;

/**
 * Listener for when a note is changed
 */
public interface NoteChangeListener {
	void onNoteUpdated(int type, String title, String text);
	void onFlagChanged(int type, boolean isVisible);
	void onFlagPairChanged(int type, boolean isVisible1, boolean isVisible2);
	void onValueChanged(String key, String value);
	void onValueIndexChanged(String key, String value, int index);
	void onBooleanChanged(String key, boolean value);
	void onOptionsSelected(CharSequence[] options, long state);
	/**
	 * Same parameters as onNoteUpdated, so a rename can be handled apart from an ordinary edit.
	 */
	void onNoteRenamed(int type, String title, String text);
	void onRefresh();
}
