/*
 * Confirm-button handler of the delete-bookmark dialog. It runs the delete through a task built
 * with AsyncTasks; on success the owner fragment reloads its bookmarks, shows a snackbar,
 * refreshes its list adapter and broadcasts the removal, while a failure only shows a toast. The
 * owner's activity, rootView and recyclerView are dereferenced when the response arrives.
 */
package com.garneria.lib.core.bookmarks;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.Html;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.dialogs.DialogUtils;

class BookmarkRemoveListener implements DialogInterface.OnClickListener {

    final Bookmark bookmark;
    final BookmarksFragment owner;

    BookmarkRemoveListener(BookmarksFragment owner, Bookmark bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> {
            BookmarkDatabase.getInstance(this.owner.getActivity()).deleteBookmark(bookmark);
        });
        builder.setResponseListener(result -> {
            this.owner.loadBookmarks();
            Snackbar.make(this.owner.rootView, Html.fromHtml("Bookmark <FONT color='#FF0000'><b>Removed!</b></FONT> !"), Snackbar.LENGTH_SHORT).show();
            this.owner.recyclerView.getAdapter().notifyDataSetChanged();
            // The broadcast action is the receiver_key string, with key 5 and the removed bookmark
            // as book_mark put as extras for whatever receiver handles that action.
            Intent intent = new Intent(this.owner.getString(StringResources.receiver_key));
            intent.putExtra("key", 5);
            intent.putExtra("book_mark", bookmark);
            owner.getActivity().sendBroadcast(intent);
        });
        builder.setErrorListener(e -> {
            DialogUtils.showToast(owner.getActivity(), "Error While Deleting Bookmark. Try Again.");
        });
        builder.start();
    }
}
