package com.garneria.lib.core.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark2;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment owner;

	SearchResultClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Bookmark2 verse = owner.results.get(position);
		// The history insert runs in the background. The verse and the application context are
		// captured first, so later changes to results, or the finished activity, do not affect it.
		final Context context = owner.getActivity().getApplicationContext();
		AsyncTasks.submitTask(() -> {
            BookmarkDatabase.getInstance(context).insertHistory(context, verse.bookNumber, verse.chapter, verse.verse);
        });
		// The reply has the form book_chapter_verse, for example "1_3_16". The caller reads it
		// from the "result" extra with RESULT_OK.
		String result = String.format("%1$d_%2$d_%3$d", verse.bookNumber, verse.chapter, verse.verse);
		Intent i = new Intent();
		i.putExtra("result", result);
		owner.getActivity().setResult(Activity.RESULT_OK, i);
		owner.getActivity().finish();
	}
}
