package com.taldezo.app.sidebysidenotepad.listeners;

/**
 * Listener for when a note is changed
 */
public interface NoteChangeListener {
	void onNoteTextShown(int position, String text, String hint);
	void onNoteExpandedChanged(int position, boolean expanded);
	void onNoteReadOnlyChanged(int position, boolean readOnly, boolean isVisible2);
	void onShowNoteInfo(String title, String message);
	void onConfirmDeleteNote(String title, String message, int position);
	void onShowMessage(String message, boolean longer);
	void onChooseNotePosition(CharSequence[] noteLabels, long noteId);
	/**
	 * Same parameters as onNoteTextShown, for the title.
	 */
	void onNoteTitleShown(int position, String title, String hint);
	void onNotesSwapped();
}
