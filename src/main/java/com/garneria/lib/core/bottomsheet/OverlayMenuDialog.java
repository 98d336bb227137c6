/*
 * Shows a bottom-sheet menu of verse actions: bookmark, underline, highlight, add cross reference
 * and information. The caller sets the verse and listener before the sheet is shown. setupDialog
 * then builds the sheet, sets its side margins and peek height, adds a title, and labels the
 * underline and highlight items as add or remove based on the verse's details. Each item logs an
 * analytics event, closes the sheet and hands the verse to the matching listener method.
 */
package com.garneria.lib.core.bottomsheet;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.dialogs.Analytics;

public class OverlayMenuDialog extends BottomSheetDialogFragment implements Analytics.Loggable {

    private String sourceTag = "info";
    /**
     * setupDialog reads the verse, so it must be set before the sheet is shown. With no verse, the
     * title and labels keep their layout texts and the listener methods receive null.
     */
    private Bookmark2 verse = null;
    /**
     * Holds the behaviour whose peek height setupDialog sets.
     */
    private BottomSheetBehavior sheetBehavior;

    public OverlayMenuDialog(){

    }

    public void setVerse(Bookmark2 verse){
        this.verse = verse;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the framework-built fragment has no verse or listener, so it closes
        // itself.
        if (savedInstanceState != null)
            this.dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), LayoutResources.bookmark_highlight_underline, null);
        dialog.setContentView(contentView);

        // The behaviour belongs to the sheet container. Only a BottomSheetBehavior is given
        // sheetCallback.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

        Resources resources = getResources();
        // Margins go on the container: equal left and right from padding_left_right, none on top
        // or bottom.
        CoordinatorLayout.LayoutParams marginedParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        marginedParams.setMargins(resources.getDimensionPixelSize(DimensionResIds.padding_left_right), 0, resources.getDimensionPixelSize(DimensionResIds.padding_left_right), 0);
        ((View) contentView.getParent()).setLayoutParams(marginedParams);

        // When collapsed, the sheet shows margin_340dp of the menu.
        sheetBehavior = (BottomSheetBehavior) behavior;
        sheetBehavior.setPeekHeight(getActivity().getResources().getDimensionPixelSize(DimensionResIds.margin_340dp));

        if(verse != null){
            TextView title = (TextView) contentView.findViewById(ViewIds.bookmark_title);

            // The title is the book name, then chapter:verse. For example, book "Name", chapter 3
            // and verse 16 give "Name 3:16".
            title.setText(verse.bookName + " " + verse.chapter + ":" + verse.verse);
        }

        // The labels switch only when details is present; otherwise the layout's own texts stay.
        // An endOffset of 1 marks an existing underline, and a startOffset of 1 marks an existing
        // highlight.
        if(verse != null && verse.details != null){
            TextView underlineText = (TextView) contentView.findViewById(ViewIds.underlinetext);

            if( verse.details.endOffset == 1) // "remove" existing underline
                underlineText.setText("Remove Underline");
            else
                underlineText.setText("Underline");

            TextView highlightText = (TextView) contentView.findViewById(ViewIds.highlighttext);
            if( verse.details.startOffset == 1) // "remove" existing highlight
                highlightText.setText("Remove Highlight");
            else
                highlightText.setText("Highlight");
        }

        View bookmarkItem = contentView.findViewById(ViewIds.bookmark_item);
        // Every item follows the same order: log the event, dismiss, then call the listener if
        // there is one.
        bookmarkItem.setOnClickListener( view -> {

            Analytics.logCustomEvent("home", "overlay_bookmark_clicked");
            dismiss();
            if(listener != null)
                listener.onBookmarkClicked(verse);

        });

        View underlineItem = contentView.findViewById(ViewIds.underline_item);
        underlineItem.setOnClickListener( view -> {

            Analytics.logCustomEvent("home", "overlay_underline_clicked");
            dismiss();
            if(listener != null)
                listener.onUnderlineClicked(verse);

        });

        View highlightItem = contentView.findViewById(ViewIds.highlight_item);
        highlightItem.setOnClickListener( view -> {
            Analytics.logCustomEvent("home", "overlay_highlight_clicked");
            dismiss();
            if(listener != null)
                listener.onHighlightClicked(verse);
        });


        View crossReferenceItem = contentView.findViewById(ViewIds.addcrossreference_item);
        crossReferenceItem.setOnClickListener( view -> {
            Analytics.logCustomEvent("home", "overlay_crossreference_clicked");
            dismiss();
            if(listener != null)
                listener.onCrossReferenceClicked(verse);
        });

        View informationItem = contentView.findViewById(ViewIds.information);
        informationItem.setOnClickListener( view -> {
            Analytics.logCustomEvent("home", "overlay_information_clicked");
            dismiss();
            if(listener != null)
                listener.onInfoClicked(verse);
        });

    }

    /**
     * The listener is read when an item is tapped, so it can be set any time before then. When it
     * is null, a tap only logs and closes.
     */
    private OverlayActionListener listener;

    public void setListener(OverlayActionListener listener){
        this.listener = listener;
    }

    /**
     * Each method receives the verse the menu was opened for, which is null if setVerse was never
     * called.
     */
    public interface OverlayActionListener {
        void onHighlightClicked(Bookmark2 verse);
        void onUnderlineClicked(Bookmark2 verse);
        void onBookmarkClicked(Bookmark2 verse);
        void onInfoClicked(Bookmark2 verse);
        void onCrossReferenceClicked(Bookmark2 verse);
    }


    /**
     * The callback is created with this dialog when the fields are initialised, ready for
     * setupDialog to attach.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new OverlayMenuDialogCallback(this);

}
