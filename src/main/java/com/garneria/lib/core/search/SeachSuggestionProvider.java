/*
 * Content provider that stores and returns recent search queries for the search view's
 * suggestions. It is registered under the authority string resource in query-only mode, and query
 * simply delegates to the base class.
 */
package com.garneria.lib.core.search;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

import com.garneria.lib.core.StringResources;

public class SeachSuggestionProvider extends SearchRecentSuggestionsProvider {

	
	@Override
	public boolean onCreate() {
		// The authority and mode must match the ones SearchFragment gives to
		// SearchRecentSuggestions, or saved queries would not be found here.
		setupSuggestions(getContext().getString(StringResources.authority), DATABASE_MODE_QUERIES);
		return super.onCreate();
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}

}
