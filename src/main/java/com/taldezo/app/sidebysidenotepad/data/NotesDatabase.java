/*
 * Configures the notes store as the database file "notesDB.db" at version 1, listing only the note
 * table, and offers two reads that turn rows into NoteItem objects. getAllNotes selects either
 * every column or only id, title and last-modified. searchNotes builds conditions on the text and
 * title columns from a search key. Both walk the cursor from the first row to after-last, close it
 * in finally, and return the list built so far, so a failure partway through yields a partial or
 * empty list instead of an exception.
 */
package com.taldezo.app.sidebysidenotepad.data;

import android.content.Context;

import com.a.a.b.i;
import com.a.a.b.j;
import com.a.a.c.aa;
import com.a.a.c.h;
import com.a.a.c.u;
import com.taldezo.app.sidebysidenotepad.note.NoteItem;

import java.util.ArrayList;

/**
 * The database backing our notes
 */

public class NotesDatabase extends j {
	/**
	 * Kept from construction and handed, with the file name, info and version, to the object
	 * created in the overridden a(String, j.b, int).
	 */
	private Context context;

	public NotesDatabase(Context context) {
		this.context = context;
	}

	@Override
	protected com.a.a.b.e a(String filename, j.b dbInfo, int dbVersion) {
		return new com.a.a.a.a_2(context, filename, dbInfo, dbVersion);
	}

	@Override
	protected int b() {
		return 1;
	}

	@Override
	public String a() {
		return "notesDB.db";
	}

	@Override
	protected boolean a(com.a.a.b.d database, int oldVersion, int newVersion) {
		return false;
	}

	@Override
	protected aa[] c() {
		return new aa[]{NoteEntity.TABLE_INFO};
	}

	public ArrayList<NoteItem> getAllNotes(boolean withText) {
		ArrayList<NoteItem> notes = new ArrayList<>();
		i<NoteEntity> cursor = null;
		try {
			u query;
			// When withText is false the text column is left out, so the entities read by this
			// query have no text value set.
			if (withText) {
				query = u.a(NoteEntity.COLUMNS).a(NoteEntity.TABLE_INFO).a(NoteEntity.TITLE.g());
			} else {
				query = u.a(NoteEntity.ID, NoteEntity.TITLE, NoteEntity.LAST_MODIFIED).a(NoteEntity.TABLE_INFO).a(NoteEntity.TITLE.g());
			}
			cursor = a(NoteEntity.class, query);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				NoteEntity noteEntity = new NoteEntity();
				noteEntity.a(cursor);
				NoteItem item = createNoteItemFromEntity(noteEntity);
				notes.add(item);
			}
			return notes;
		} catch (Exception e) {
			return notes;
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	private NoteItem createNoteItemFromEntity(NoteEntity noteEntity) {
		return new NoteItem(noteEntity);
	}

	public ArrayList<NoteItem> searchNotes(String key) {
		ArrayList<NoteItem> notes = new ArrayList<>();
		i<NoteEntity> cursor = null;
		try {
			// The key is concatenated as given and wrapped in '%' on both sides; a null key would
			// become the string "null".
			h textMatchingKey = NoteEntity.TEXT.c("%" + key + "%");
			h titleMatchingKey = NoteEntity.TITLE.c("%" + key + "%");
			cursor = a(NoteEntity.class, u.a(NoteEntity.COLUMNS).a(NoteEntity.TABLE_INFO).a(textMatchingKey.a(titleMatchingKey)));
			// Checking the count first avoids calling moveToFirst on an empty result; each row is
			// then read through the cursor constructor of NoteEntity.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					NoteEntity noteEntity = new NoteEntity(cursor);
					NoteItem note = createNoteItemFromEntity(noteEntity);
					notes.add(note);
					cursor.moveToNext();
				}
			}
			return notes;
		} catch (Exception e) {
			return notes;
		} finally {
			if (cursor != null) cursor.close();
		}
	}
}
