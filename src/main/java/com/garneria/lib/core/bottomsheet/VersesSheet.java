/*
 * Bottom-sheet dialog that loads one chapter in the background and lets the user tap verses to
 * select them. The chapter comes from an "info" argument of the form "book_chapter". When Done is
 * pressed, the selection is either copied as plain text or sent as HTML to ShareVerseActivity,
 * depending on the type given to setSelectionType. The verses list is shared with the adapter, and
 * the loader refills it in place. selectedVerses is also shared: the adapter updates it on taps,
 * and formatVerses and the status label read it.
 */
package com.garneria.lib.core.bottomsheet;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.activities.ShareVerseActivity;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.divider.DividerDecoration;
import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.home.service.BibleService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VersesSheet extends BottomSheetDialogFragment {

    private TextView statusText;
    /**
     * With the default NONE, Done matches no case in the switch and only dismisses the sheet.
     */
    private Analytics.ShareType selectionType = Analytics.ShareType.NONE;
    private ProgressBar loadingBar;
    private RecyclerView versesList;
    private LinearLayoutManager layoutManager;
    private VerseAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    ArrayList<Bookmark2> verses = new ArrayList<>();
    /**
     * Keys are adapter row positions, and a key that is present means the row is selected.
     * Insertion order is kept, so formatVerses follows tap order rather than verse order.
     */
    LinkedHashMap<Integer, Boolean> selectedVerses = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored instances are closed. The selection type and the loaded list are plain fields
        // that are not saved.
        if (savedInstanceState != null) {
            dismiss();

        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), LayoutResources.select_verses_reference_bottomsheet, null);
        dialog.setContentView(contentView);

        Resources res = getResources();

        View parent = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        lp.setMargins(res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0, res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0);
        parent.setLayoutParams(lp);

        // These views must be assigned before updateSelectionLabel and setLoading run below,
        // because both use them.
        versesList = (RecyclerView) contentView.findViewById(ViewIds.recycler_view);
        versesList.addItemDecoration(new DividerDecoration(getActivity().getApplicationContext(),
                ContextCompat.getDrawable(getActivity(), DrawableIds.divider)));
        loadingBar = (ProgressBar) contentView.findViewById(ViewIds.loading);
        statusText = (TextView) contentView.findViewById(ViewIds.status);
        layoutManager = new LinearLayoutManager(getActivity());
        versesList.setLayoutManager(layoutManager);
        lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {

            BottomSheetBehavior bottomSheetBehavior = ((BottomSheetBehavior) behavior);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        }


        contentView.findViewById(ViewIds.action_cancel).setOnClickListener((view) -> VersesSheet.this.dismiss());

        updateSelectionLabel();

        contentView.findViewById(ViewIds.action_done).setOnClickListener((view) -> {

            //check selection, if no selection, warn.
            if (selectedVerses.isEmpty() || verses.isEmpty()) {
                DialogUtils.showToast(getActivity(), "Please select alteast One Verse to continue.");
                return;
            }

            switch (selectionType) {
                case COPY_TYPE:
                    String plainVerses = formatVerses(selectedVerses, true);
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", plainVerses);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Verse's copied to clipboard", Toast.LENGTH_LONG).show();
                    break;
                case SHARE_TYPE:
                    String htmlVerses = formatVerses(selectedVerses, false);
                    Intent intent = new Intent(getActivity(), ShareVerseActivity.class);
                    intent.putExtra("info", htmlVerses);
                    startActivity(intent);
                    break;
            }
            // The sheet is dismissed after any handled type, and also for NONE.
            dismiss();
        });
        adapter = new VerseAdapter(getActivity(), verses);
        versesList.setAdapter(adapter);

        //verses loader.
        String refs = getArguments().getString("info");
        String[] passageRef = refs.split("_");

        setLoading(true);

        // The supplier calls BibleService.getPassage with the parsed book and chapter. Nothing
        // runs until start() is called.
        AsyncTasks.AsyncBuilder<Passage> passageAsyncBuilder = AsyncTasks.newBuilder(() ->
                BibleService.getInstance().getPassage(getActivity(), Integer.parseInt(passageRef[0]), Integer.parseInt(passageRef[1])));
        // Clears and refills the same list the adapter holds, so the adapter's reference stays
        // valid, then tells the adapter that its rows changed.
        passageAsyncBuilder.setResponseListener(passage -> {
            setLoading(false);
            verses.clear();
            verses.addAll(passage.verses);
            adapter.notifyDataSetChanged();
            // The title is set only when the passage has verses, and it uses the first verse's
            // book and chapter.
            if (verses.size() > 0) {
                Bookmark2 firstVerse = verses.get(0);
                ((TextView) contentView.findViewById(ViewIds.title)).setText(firstVerse.bookName + " " + firstVerse.chapter);
            }
        });
        // On error the loading bar is hidden, but the list stays empty and no message is shown.
        passageAsyncBuilder.setErrorListener(error -> {
            setLoading(false);
        });
        passageAsyncBuilder.start();

    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new VersesSheetCallback(this);

    public void setSelectionType(Analytics.ShareType type) {
        this.selectionType = type;
    }

    /**
     * The progress bar is removed from layout when it is hidden, not just made invisible.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "book chapter:refs" followed by the joined verse texts. The heading uses the last
     * entry's book name and chapter. The map must not be empty. For example, taps at verses 3 then 5
     * build ",3,5", and substring(1) turns it into "3,5". The HTML form wraps the heading in bold
     * and ends it with <br/>. The plain form ends it with a newline and trims the text.
     */
    public String formatVerses(Map<Integer, Boolean> verses, boolean plainText) {
        // Verse texts are joined with no separator between them.
        String texts = "";
        Bookmark2 lastVerse = null;
        String refs = "";
        for (Map.Entry<Integer, Boolean> entry : verses.entrySet()) {
            // this.verses is the sheet's list, because the parameter shadows the name. Each key is
            // a row position into that list.
            lastVerse = this.verses.get(entry.getKey());
            texts += lastVerse.verseText;
            refs += "," + lastVerse.verse;
        }
        return !plainText ?
                "<b>" + lastVerse.bookName + " " + lastVerse.chapter + ":" + refs.trim().substring(1) + "</b><br/>"
                        + texts :
                lastVerse.bookName + " " +
                        lastVerse.chapter + ":" +
                        refs.trim().substring(1) + "\n"
                        + texts.trim();
    }

    /**
     * Inner class, so it reads and changes the enclosing sheet's selectedVerses and refreshes its
     * label.
     */
    class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseViewHolder> {
        ArrayList<Bookmark2> verses;

        public VerseAdapter(Context context, ArrayList<Bookmark2> verses) {
            this.verses = verses;
        }

        @Override
        public void onBindViewHolder(VerseViewHolder holder, final int pos) {
            final Bookmark2 verse = verses.get(pos);
            holder.numberView.setText("" + verse.verse);
            holder.textView.setText(verse.verseText);
            // Unselected rows get a fully transparent grey, with alpha 0x00. Selected rows get
            // half-opaque grey, with alpha 0x80.
            if (selectedVerses.get(pos) == null) {
                holder.itemView.setBackgroundColor(0x00aaaaaa);
            } else {
                holder.itemView.setBackgroundColor(0x80aaaaaa);
            }
            // Tapping toggles the position captured at bind time, then rebinds every row so the
            // backgrounds and the status label match the map.
            holder.itemView.setOnClickListener((view)-> {
                    if (selectedVerses.get(pos) == null) {
                        selectedVerses.put(pos, true);
                    } else {
                        selectedVerses.remove(pos);
                    }
                    notifyDataSetChanged();
                    updateSelectionLabel();
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return verses != null ? verses.size() : 0;
        }

        @Override
        public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent gives the row the RecyclerView's layout params, and false leaves
            // attaching to the RecyclerView.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.verse, parent, false);
            // Return a new holder instance
            return new VerseViewHolder(v);
        }

        class VerseViewHolder extends RecyclerView.ViewHolder {
            protected TextView numberView;
            protected TextView textView;

            public VerseViewHolder(View item) {
                super(item);
                this.numberView = (TextView) itemView.findViewById(ViewIds.versecount);
                this.textView = (TextView) itemView.findViewById(ViewIds.versedisplay);
            }
        }

    }

    /**
     * Two selections show the type's label, a space, then "2 Verses."; one selection uses "Verse."
     * and none shows the tap hint.
     */
    private void updateSelectionLabel() {
        if (selectedVerses.size() > 0) {
            if (selectedVerses.size() == 1)
                statusText.setText(
                        selectionType.getLabel() + " " + selectedVerses.size() + " Verse.");
            else statusText.setText(
                    selectionType.getLabel() + " " + selectedVerses.size() + " Verses.");
        } else {
            statusText.setText("Click to Select Verses");
        }
    }
}
