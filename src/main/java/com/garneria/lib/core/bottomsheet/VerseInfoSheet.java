/*
 * Bottom-sheet dialog fragment that shows one Bookmark2 passed in through setVerse before the
 * dialog is set up. setupDialog sets side margins, opens the sheet fully, and attaches a callback
 * that dismisses it once hidden. It then fills the title and text, and shows or hides the bookmark
 * note and the hi and ui icons from the verse's fields. Last, it adds one inflated TextView per
 * cross reference to a FlowLayout. Nothing is read back from the views and no result is returned.
 */
package com.garneria.lib.core.bottomsheet;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.customviews.FlowLayout;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.CrossReference;

/**
 * Shows one verse: its reference, text, bookmark note, the hi and ui icons, and its cross
 * references.
 */
public class VerseInfoSheet extends BottomSheetDialogFragment implements Analytics.Loggable {
    private String infoKey = "info";
    private BottomSheetBehavior behavior;
    /**
     * Must be set before setupDialog runs. If it is null, the sheet dismisses itself there.
     */
    Bookmark2 verse;

    public void setVerse(Bookmark2 verse) {
        this.verse = verse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The verse is held only in a field and is not saved in the bundle, so a restored sheet is
        // closed rather than shown empty.
        if (savedInstanceState != null) {
            dismiss();

        }

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), LayoutResources.verseinfo_layout, null);
        dialog.setContentView(contentView);

        Resources res = getResources();

        View parent = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        lp.setMargins(res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0, res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0);
        parent.setLayoutParams(lp);

        lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = ((BottomSheetBehavior) behavior);
            // Opening fully shows the whole verse and its references without a drag.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        }
        this.behavior = (BottomSheetBehavior) behavior;

        // This check runs after the behavior is set up, and it returns before any view is filled.
        if (this.verse == null) {
            this.dismiss();
            return;
        }
        dialog.findViewById(ViewIds.action_cancel).setOnClickListener((view) -> this.dismiss());
        ((TextView) dialog.findViewById(ViewIds.title)).setText(
                    verse.bookName + " " +
                            verse.chapter + ":" +
                            verse.verse);

            ((TextView) dialog.findViewById(ViewIds.verse)).setText(
                    verse.verseText);
            ImageView bi =  (ImageView) dialog.findViewById(ViewIds.bi);
            TextView booWithNotes = (TextView) dialog.findViewById(ViewIds.boo_with_notes);
            // A bookmark shows the bi icon and its note in the bookmark's color. colorIndex must be
            // a valid index into AppState.highlightColors.
            if (verse.bookmark != null) {
                bi.setVisibility(View.VISIBLE);
                booWithNotes.setVisibility(View.VISIBLE);
                booWithNotes.setTextColor(AppState.highlightColors[verse.bookmark.colorIndex]);
                // notes must be non-null here. An empty note hides the note text, but the bi icon
                // stays visible.
                if (!verse.bookmark.notes.isEmpty()) {
                    booWithNotes.setText(
                            "" + verse.bookmark.notes);
                } else {
                    booWithNotes.setVisibility(View.GONE);
                }
            } else {
                bi.setVisibility(View.GONE);
                booWithNotes.setVisibility(View.GONE);
            }
            //set highlight
            ImageView hi =(ImageView)  dialog.findViewById(ViewIds.hi);
            ImageView ui = (ImageView) dialog.findViewById(ViewIds.ui);
            if (verse.details != null) {
                // Only an exact value of 1 shows an icon. For example, startOffset 1 with
                // endOffset 0 shows hi and hides ui.
                if (verse.details.startOffset == 1) {
                    hi.setVisibility(View.VISIBLE);
                } else {
                    hi.setVisibility(View.GONE);
                }
                if (verse.details.endOffset == 1) {
                    ui.setVisibility(View.VISIBLE);
                } else {
                    ui.setVisibility(View.GONE);
                }
            } else {
                hi.setVisibility(View.GONE);
                ui.setVisibility(View.GONE);
            }
            TextView ci = (TextView) dialog.findViewById(ViewIds.ci);
            FlowLayout references = (FlowLayout) dialog.findViewById(ViewIds.refereces_layout);
            // crossReferences must be non-null. With 3 entries, ci reads "3" and three labels are
            // added.
            if (verse.crossReferences.size() > 0) {
                ci.setVisibility(View.VISIBLE);
                ci.setText("" + verse.crossReferences.size());
                for (CrossReference ref : verse.crossReferences) {
                    // Inflating against references gives the view the FlowLayout's layout params
                    // without attaching it. It is attached at addView below.
                    TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(LayoutResources.reference_textview, references, false);
                    // A reference that points at this same verse shows its from end in the
                    // lighter app color. Every other reference shows its to end in dark grey.
                    if (ref.toBook == verse.bookNumber
                            && ref.toChapter == verse.chapter
                            && ref.toVerse == verse.verse) {
                        textView.setText(ref.fromBookName + " " + ref.fromChapter + ":" + ref.fromVerse);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.liteappcolor));
                    } else {
                        textView.setText(ref.toBookName + " " + ref.toChapter + ":" + ref.toVerse);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.darkgrey));
                    }
                    references.addView(textView);
                }
            } else {
                ci.setVisibility(View.GONE);
            }
    }


    /**
     * Built during field initialization with this sheet, so setupDialog can attach it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new VerseInfoSheetCallback(this);

}
