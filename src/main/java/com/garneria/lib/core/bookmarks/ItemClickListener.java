/*
 * Click handler for one list row: it asks the adapter's fragment to confirm deleting the bookmark
 * at its position in filteredBookmarks. The position is fixed at creation, so it points at
 * whatever entry later sits at that index.
 */
package com.garneria.lib.core.bookmarks;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BookmarksFragment.BookmarkAdapter adapter;
    final int position;

    ItemClickListener(BookmarksFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BookmarksFragment fragment = this.adapter.fragment;
        fragment.confirmDelete(fragment.filteredBookmarks.get(this.position));
    }
}
