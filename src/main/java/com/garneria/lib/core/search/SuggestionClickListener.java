/*
 * When a recent-search suggestion is tapped, puts its first text column, trimmed, into the search
 * view and submits it. The submit reaches SearchFragment.onQueryTextSubmit, since the fragment is
 * the view's query listener.
 */
package com.garneria.lib.core.search;

import android.app.SearchManager;
import android.database.Cursor;
import android.support.v7.widget.SearchView;

class SuggestionClickListener implements SearchView.OnSuggestionListener {
	final SearchFragment owner;

	SuggestionClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		Cursor cursor = (Cursor) owner.searchView.getSuggestionsAdapter().getItem(position);
		String selection = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
		owner.searchView.setQuery(selection.trim(), true);
		// Returning false lets the search view also apply its default click handling.
		return false;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}

}
