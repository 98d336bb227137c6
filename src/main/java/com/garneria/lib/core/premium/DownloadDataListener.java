/*
 * Receives the one-time read of the user's backup node and turns it back into local records. The
 * three lists are rebuilt from the snapshot on the calling thread, then written into the bookmark
 * database on a background task. When that task ends, Sync's progress dialog is dismissed and
 * success or the error is reported. The lists are owned by the Sync call that made this listener
 * and are refilled in place.
 */
package com.garneria.lib.core.premium;

import android.content.Intent;

import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.CrossReference;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.StringResources;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

class DownloadDataListener implements ValueEventListener {

    final Sync sync;
    final List<Bookmark> bookmarks;
    final List<CrossReference> crossReferences;
    final List<BookmarkDetails> highlights;

    DownloadDataListener(Sync sync, List<Bookmark> bookmarks, List<CrossReference> crossReferences, List<BookmarkDetails> highlights) {
        this.sync = sync;
        this.bookmarks = bookmarks;
        this.crossReferences = crossReferences;
        this.highlights = highlights;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A read refused by the server, for example by its access rules, ends here, and the dialog
        // shown by downloadData must still be dismissed.
        sync.progressDialog.dismiss();
        DialogUtils.showToast(sync, error.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The children are looked up under the same keys that Sync.uploadData writes, so renaming
        // a key in Sync changes both sides. A missing child has no children, so its list stays
        // empty.
        DataSnapshot current =
                dataSnapshot.child(Sync.bookmarksKey);
        bookmarks.clear();
        for(DataSnapshot bookmarkNode:current.getChildren()){
            Bookmark bookmark =
                    bookmarkNode.getValue(Bookmark.class);
            bookmarks.add(bookmark);
        }
        current =
                dataSnapshot.child(Sync.crossReferencesKey);
        crossReferences.clear();
        for(DataSnapshot crossReferenceNode:current.getChildren()){
            CrossReference crossReference =
                    crossReferenceNode.getValue(CrossReference.class);
            crossReferences.add(crossReference);
        }
        current =
                dataSnapshot.child(Sync.highlightsKey);
        highlights.clear();
        for(DataSnapshot highlightNode:current.getChildren()){
            BookmarkDetails highlight =
                    highlightNode.getValue(BookmarkDetails.class);
            highlights.add(highlight);
        }
        // The database inserts run off the main thread one record at a time. A throw part-way
        // skips the remaining records and goes to the error listener.
        AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> {
            for(Bookmark bookmark : bookmarks){
                BookmarkDatabase.getInstance(sync).insertBookmark(bookmark);
            }
            for(CrossReference crossReference : crossReferences){
                BookmarkDatabase.getInstance(sync).insertCrossReference(crossReference);
            }
            for(BookmarkDetails highlight : highlights){
                BookmarkDatabase.getInstance(sync).insertHighlight(highlight);
            }
        });
        builder.setResponseListener(v -> {

            // Announces the finished restore with a broadcast whose action is the receiver_key
            // string and whose "key" extra is 4.
            Intent intent = new
                    Intent(sync.getString(StringResources.receiver_key));
            intent.putExtra("key", 4);
            sync.sendBroadcast(intent);

            sync.progressDialog.dismiss();
            DialogUtils.showToast(sync, "Your data is downloaded from server Successfully.");
        });
        builder.setErrorListener(e -> {
            sync.progressDialog.dismiss();
            DialogUtils.showToast(sync, e.getMessage());
        });
        builder.start();
    }
}
