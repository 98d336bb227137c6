/*
 * Shows a verse's cross references in a bottom sheet and lets the user open or delete them. The
 * caller calls setVerse and setListener before the sheet is shown. setupDialog then builds a fully
 * expanded sheet, titles it with the verse and binds an adapter that reads the verse's own
 * crossReferences list. Tapping a row closes the sheet and passes the linked verse to the listener
 * as a book_chapter_verse key. Removing a row deletes it from BookmarkDatabase in a background
 * task, then drops it from the shared list, tells the listener and closes the sheet once none are
 * left.
 */
package com.garneria.lib.core.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.CrossReference;
import com.garneria.lib.core.divider.DividerDecoration;

/**
 * The public no-argument constructor lets the framework recreate the fragment, so state arrives
 * through the setters instead.
 */
public class CrossReferenceDialog extends BottomSheetDialogFragment {

    private String sourceTag = "info";
    /**
     * setupDialog reads the verse once, so setVerse has to come before the sheet is shown. A null
     * verse leaves the layout's title and gives an empty list.
     */
    Bookmark2 verse;

    public CrossReferenceDialog(){

    }

    public void setVerse(Bookmark2 verse){
        this.verse = verse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework recreates the fragment through the no-argument constructor, so verse and
        // listener are null after a restore. The sheet closes rather than showing nothing.
        if (savedInstanceState != null)
            this.dismiss();

    }

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CrossReferenceAdapter adapter;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), LayoutResources.cross_reference_bottomsheet, null);
        dialog.setContentView(contentView);

        Resources resources = getResources();
        // The inflated view's parent is the sheet container inside the CoordinatorLayout. Its
        // margins set the inset: equal on left and right, zero on top and bottom.
        CoordinatorLayout.LayoutParams marginedParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        marginedParams.setMargins(resources.getDimensionPixelSize(DimensionResIds.padding_left_right), 0, resources.getDimensionPixelSize(DimensionResIds.padding_left_right), 0);
        ((View) contentView.getParent()).setLayoutParams(marginedParams);


        recyclerView = (RecyclerView) contentView.findViewById(ViewIds.recycler_view);
        // Rows are separated by the divider drawable and laid out as one vertical list.
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), DrawableIds.divider)));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior is set to expanded and given sheetCallback; any other
        // behaviour is left untouched.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior myBottomSheetBehavior = (BottomSheetBehavior) behavior;
            myBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            myBottomSheetBehavior.setBottomSheetCallback(sheetCallback);

        }
        if(verse != null){
            TextView title =  (TextView)contentView.findViewById(ViewIds.title);
            // The title is "book chapter:verse". For example, book "Name", chapter 3 and verse 16
            // give "Name 3:16".
            title.setText(verse.bookName + " " + verse.chapter + ":" + verse.verse);
        }

        View cancelButton = contentView.findViewById(ViewIds.action_cancel);
        cancelButton.setOnClickListener(view -> dismiss());
        
        // The adapter holds the same Bookmark2, so removals made through it also change
        // verse.crossReferences for the caller.
        adapter = new CrossReferenceAdapter(getActivity(), verse);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is optional; every call into it is null-checked, so the sheet works without
     * one.
     */
    private CrossReferenceListener listener;

    public void setListener(CrossReferenceListener listener){
        this.listener = listener;
    }

    /**
     * getItemCount and onBindViewHolder read the live crossReferences list, so rows follow
     * removals once notifyDataSetChanged runs.
     */
    class CrossReferenceAdapter extends RecyclerView.Adapter<CrossReferenceAdapter.CrossReferenceViewHolder> {

        private Context context;
        Bookmark2 verse;

        public CrossReferenceAdapter(Context context, Bookmark2 verse) {
            this.context = context;
            this.verse = verse;
        }

        @Override
        public void onBindViewHolder(CrossReferenceViewHolder holder, int position) {
            // Get the list details for this position first
            CrossReference crossReference = verse.crossReferences.get(position);
            String verseNumber;
            String verseText;

            // When the reference starts at this verse show its target, otherwise show its source
            if(verse.bookNumber == crossReference.fromBook && verse.chapter == crossReference.fromChapter && verse.verse == crossReference.fromVerse) {
                // Book names are trimmed before the reference is appended. For example, toBookName "
                // Name ", chapter 2 and verse 4 give "Name 2:4".
                verseNumber = crossReference.toBookName.trim() + " " + crossReference.toChapter + ":" + crossReference.toVerse;
                verseText = crossReference.toVerseText;
                holder.numberView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), DrawableIds.cross_reference_icon_new), null, null, null);
            }
            else {
                verseNumber = crossReference.fromBookName.trim() + " " + crossReference.fromChapter + ":" + crossReference.fromVerse;
                verseText = crossReference.fromVerseText;
                holder.numberView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), DrawableIds.cross_reference_reverse_arrow), null, null, null);
            }

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                holder.numberView.setText(verseNumber);
            else
                holder.numberView.setText(verseNumber);

            // getCompoundDrawables()[0] is the left icon set just above, so both arrow icons get
            // the same liteappcolor tint.
            DrawableCompat.setTint(holder.numberView.getCompoundDrawables()[0] , ContextCompat.getColor(getActivity(), ColorIds.liteappcolor));
            // The verse text is trimmed of surrounding whitespace, like the book name.
            holder.textView.setText(verseText.trim());

            // The delete runs as a background task. The list changes only in its response
            // listener, so the row stays on screen until the database call has finished.
            holder.removeButton.setOnClickListener( view -> {
                if( verse != null) {

                    // The reference is looked up when the button is tapped, using the position
                    // this row was bound with.
                    CrossReference referenceToRemove = verse.crossReferences.get(position);

                    AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> BookmarkDatabase.getInstance(getActivity()).deleteCrossReference(referenceToRemove));
                    builder.setResponseListener(responseOrError -> {
                        // The row is removed before the listener runs, so the listener sees the
                        // shortened list along with the removed index. It is found by the deleted
                        // object, since an earlier removal may have shifted it from position.
                        int removedAt = verse.crossReferences.indexOf(referenceToRemove);
                        verse.crossReferences.remove(referenceToRemove);

                        if (listener != null)
                            listener.onCrossReferenceRemoved(verse, removedAt);

                        // Rebinding every row refreshes the positions captured by the click
                        // handlers after the list shrinks.
                        notifyDataSetChanged();

                        // close the sheet once the last cross reference has been removed
                        if( verse.crossReferences.size() < 1){
                            dismiss();
                        }

                    });
                    builder.start();
                }
            });

            // The sheet is dismissed first and the listener gets the target afterwards, so
            // navigation starts with the sheet already closing.
            holder.cellView.setOnClickListener( view -> {

                dismiss();
                if(listener != null){

                    String target;

                    // This uses the same direction test as binding: the target is whichever end of
                    // the reference is not this verse.
                    if(verse.bookNumber == crossReference.fromBook && verse.chapter == crossReference.fromChapter && verse.verse == crossReference.fromVerse) {
                        // The key joins the numbers with underscores. For example, book 43,
                        // chapter 3 and verse 16 give "43_3_16".
                        target = crossReference.toBook+"_"+crossReference.toChapter+"_"+crossReference.toVerse;
                    }
                    else {
                        target = crossReference.fromBook+"_"+crossReference.fromChapter+"_"+crossReference.fromVerse;
                    }
                    listener.onCrossReferenceOpened(target);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Without a verse there are no rows.
            return verse != null ? verse.crossReferences.size() : 0;
        }

        @Override
        public CrossReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutResources.cross_ref_cell, parent, false);
            return (new CrossReferenceViewHolder(view));

        }

        /**
         * Holds the row's reference label, verse text, clickable cell and remove button, looked up
         * once for each inflated row.
         */
        class CrossReferenceViewHolder extends RecyclerView.ViewHolder {

            protected TextView numberView;
            protected TextView textView;
            protected View cellView;
            protected Button removeButton;

            public CrossReferenceViewHolder(View v) {
                super(v);
                numberView = (TextView)  v.findViewById(ViewIds.verseNumber);
                textView =  (TextView) v.findViewById(ViewIds.verse);
                cellView = v.findViewById(ViewIds.cell_layout);

                removeButton = (Button) v.findViewById(ViewIds.remove);

            }
        }
    }

    /**
     * onCrossReferenceRemoved receives the verse with its list already shortened, plus the index
     * the reference had. onCrossReferenceOpened receives the book_chapter_verse key.
     */
    public interface CrossReferenceListener {
        void onCrossReferenceRemoved(Bookmark2 verse, int position);
        void onCrossReferenceOpened(String target);
    }

    /**
     * The callback is built with this dialog when the fields are initialised, before setupDialog
     * attaches it to the sheet behaviour.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new CrossReferenceDialogCallback(this);

}
