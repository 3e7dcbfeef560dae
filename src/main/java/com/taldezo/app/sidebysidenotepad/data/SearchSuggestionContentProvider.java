/*
 * Serves note search suggestions to the Android search framework as a read-only ContentProvider.
 * query matches the suggestion URI, takes its last path segment as the lower-cased search text,
 * and asks the NotesDatabase created in onCreate for matching notes through searchNotes. Each note
 * becomes one row of a MatrixCursor laid out by PROJECTION. insert, delete and update always
 * throw, and getType rejects unknown URIs while query returns null for them.
 */
package com.taldezo.app.sidebysidenotepad.data;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taldezo.app.sidebysidenotepad.note.NoteItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An implementation of a search suggestion provider
 */
public class SearchSuggestionContentProvider extends ContentProvider {

	private static String AUTHORITY = "com.taldezo.app.sidebysidenotepad.data.SearchSuggestions";
	/**
	 * Static initializers run in textual order, so AUTHORITY is already assigned when
	 * buildUriMatcher runs.
	 */
	private static final UriMatcher URI_MATCHER = buildUriMatcher();

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// to get suggestions...
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, 0);
		// The bare suggestion path and the path with one trailing segment both map to code 0, so
		// query and getType treat them alike.
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 0);

		return matcher;
	}

	private static final String[] PROJECTION = new String[]{
			BaseColumns._ID,
			SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_TEXT_2,
			SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
	};

	private NotesDatabase database;

	@Override
	public boolean onCreate() {
		database = new NotesDatabase(getContext());
		return false;
	}

	/**
	 * The projection, selection, selection arguments and sort order passed in are not used; the
	 * returned cursor always has the PROJECTION columns.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (URI_MATCHER.match(uri)) {
			case 0:
				String query = null;
				// With only the bare path, query stays null and an empty cursor comes back; with
				// "search_suggest_query/Shop" the text becomes "shop", lower-cased under the
				// default locale.
				if (uri.getPathSegments().size() > 1) {
					query = uri.getLastPathSegment().toLowerCase(Locale.getDefault());
				}
				return querySuggestions(query, projection);
			default:
				return null;
		}
	}

	private Cursor querySuggestions(String query, String[] projection) {
		MatrixCursor cursor = new MatrixCursor(PROJECTION);

		// Missing or empty text yields a cursor that has columns but no rows, not null.
		if (query == null || query.length() == 0) {
			return cursor;
		}

		ArrayList<NoteItem> notes = searchNotes(query);

		for (NoteItem note : notes) {
			Object[] row = toSuggestionRow(note);
			cursor.addRow(row);
		}

		return cursor;
	}

	private Object[] toSuggestionRow(NoteItem note) {
		String id = Long.toString(note.getId());
		// Order must match PROJECTION: id, title as the first line, text as the second, then id
		// again as the intent extra data.
		return new String[]{id, note.getTitle(), note.getText(), id};
	}

	private ArrayList<NoteItem> searchNotes(String query) {
		return database.searchNotes(query);
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
			case 0:
				return SearchManager.SUGGEST_MIME_TYPE;
			default:
				// getType throws for an unmatched URI, whereas query answers the same URI with
				// null.
				throw new IllegalArgumentException(uri.toString());
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
