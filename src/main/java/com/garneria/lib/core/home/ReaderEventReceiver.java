/*
 * Routes broadcasts to a ChapterFragment by the int extra "key". Keys 0 to 2 reapply theme, layout
 * or text size, and keys 3 to 5 reload the chapter. A reload is skipped while the fragment's
 * loadTask is not done. For keys 3 and 5, the chapter reloads only when the record carried in the
 * intent touches the chapter shown. That chapter is read from fragment.infoParts, with the book at
 * index 0 and the chapter at index 1.
 */
package com.garneria.lib.core.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.CrossReference;

class ReaderEventReceiver extends BroadcastReceiver {
    final ChapterFragment fragment;

    ReaderEventReceiver(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * True when either end of the reference lies in the shown chapter; with infoParts {"1","3"}, a
     * reference from book 1 chapter 3, or to book 1 chapter 3, matches.
     */
    private boolean matchesCrossReference(CrossReference reference) {

        return (reference.fromBook == Integer.parseInt(fragment.infoParts[0]) &&
                reference.fromChapter == Integer.parseInt(fragment.infoParts[1])) ||
                (reference.toBook == Integer.parseInt(fragment.infoParts[0]) &&
                        reference.toChapter == Integer.parseInt(fragment.infoParts[1]));
    }

    /**
     * Only book and chapter are compared, so a marking on any verse of the shown chapter matches.
     */
    private boolean matchesHighlight(Bookmark highlight) {
        return highlight.book == Integer.parseInt(fragment.infoParts[0]) && highlight.chapter == Integer.parseInt(fragment.infoParts[1]);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key yields -1, which no case handles, so the broadcast is ignored.
        switch (intent.getIntExtra("key", -1)) {
            case 0://update theme
                fragment.applyTheme();
                break;
            case 1://update layout
                fragment.applyLayout();
                break;
            case 2://update text size
                fragment.applyTextSize();
                break;
            case 3://update cross reference
                // Events arriving before the current load finishes are dropped, not queued.
                if(!fragment.loadTask.isDone()) break;
                CrossReference reference = (CrossReference) intent.getSerializableExtra("cross_reference");
                if (null == reference) break;
                if(matchesCrossReference(reference))
                fragment.loadChapter();
                break;
            case 4:
                if(!fragment.loadTask.isDone()) break;
                fragment.loadChapter();
                break;
            case 5: //update highlight
                if(!fragment.loadTask.isDone()) break;
                Bookmark highlight = (Bookmark) intent.getSerializableExtra("book_mark");
                if (null == highlight) break;
                if(matchesHighlight(highlight))
                fragment.loadChapter();
                break;
        }
    }
}
