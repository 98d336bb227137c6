/*
 * Lists a chapter's verses in a RecyclerView, followed by one header row at the end. Each
 * Bookmark2 is bound to a verse cell with day or night colors, the shared text size, any bookmark
 * color, underline and shading from its details, and a cross-reference button. The header row
 * shows headerText and forwards taps to the header listener. Display settings are read from
 * Homescreen's static fields at bind time, so a change shows only after the rows are rebound, and
 * verse taps go to the listener set by setVerseListener.
 */
package com.garneria.lib.core.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.home.Homescreen;

import java.util.ArrayList;

public class VerseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself is kept, so later edits to it appear here once the adapter is
     * notified.
     */
    private ArrayList<Bookmark2> verses;
    /**
     * These two values are returned by getItemViewType and tell onCreateViewHolder which layout to
     * inflate.
     */
    private static int TYPE_VERSE = 2;
    private static int TYPE_HEADER = 1;

    private View.OnClickListener headerClickListener;
    private String headerText;

    public VerseAdapter(Context context, ArrayList<Bookmark2> verses) {
        this.context = context;
        this.verses = verses;
    }

    /**
     * The full-change notification rebinds the header row, so the new text is shown.
     */
    public void setHeader(String headerText, View.OnClickListener clickListener) {
        this.headerClickListener = clickListener;
        this.headerText = headerText;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; nothing is listed in reading style
        return (verses != null && !Homescreen.readingStyle) ? verses.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is the last row
        boolean isPositionHeader = getItemCount() == 1 || (position == getItemCount() - 1);
        return isPositionHeader ? TYPE_HEADER : TYPE_VERSE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the header comes after the verses, a verse row's position is also its index in
        // verses.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.headerText.setText(this.headerText);
            // The wrapper reads headerClickListener when tapped, so a listener set later by
            // setHeader takes effect without rebinding the row.
            vh.headerText.setOnClickListener(v -> {
                if (this.headerClickListener != null) {
                    this.headerClickListener.onClick(v);
                }
            });
        } else {
            VerseViewHolder vh = (VerseViewHolder) holder;
            Bookmark2 verse = verses.get(position);
            vh.verseNumber.setText("" + verse.verse);
            if (Homescreen.nightBackground) {
                vh.verseText.setTextColor(AppState.whiteColor);
                vh.verseNumber.setTextColor(AppState.whiteColor);
            } else {
                vh.verseText.setTextColor(AppState.blackColor);
                vh.verseNumber.setTextColor(AppState.blackColor);
            }
            // TextView.setTextSize(float) takes this value in scaled pixels (sp).
            vh.verseText.setTextSize(Homescreen.textSize);


            Bookmark bookmark = verse.bookmark;
            if (bookmark != null) {
                // Comes after the night/day colors, so a bookmark color overrides them.
                // colorIndex must be a valid index into highlightColors.
                vh.verseText.setTextColor(AppState.highlightColors[bookmark.colorIndex]);
            }
            // Trimming happens before the spans are set, so each span's end, ss.length(), matches
            // the displayed text.
            SpannableString ss = new SpannableString(verse.verseText.trim());
            BookmarkDetails details = verse.details;
            if (details != null) {
                // Each flag applies to the whole trimmed verse text, with no range: an endOffset of 1
                // underlines it and a startOffset of 1 shades its background.
                if (details.endOffset == 1) {
                    ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                }
                if (details.startOffset == 1) {
                    ss.setSpan(new BackgroundColorSpan(AppState.highlightColor), 0, ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            vh.verseText.setText(ss);
            // crossReferences must be non-null here; its size decides whether the cross-reference
            // row appears.
            int noOfCrossRef = verse.crossReferences.size();
            if (noOfCrossRef > 0) {
                vh.crossReferenceLayout.setVisibility(View.VISIBLE);
                // For example, 3 references give the label "3 Cross-references".
                vh.crossReferenceButton.setText(String.format("%1$d Cross-references", noOfCrossRef));
                // Holders are recycled, so both branches reset visibility and clickability to keep
                // an earlier verse's state from carrying over.
                vh.crossReferenceButton.setClickable(true);
                vh.crossReferenceButton.setOnClickListener((View view) -> {
                    verseListener.onCrossReferencesClicked(verse);
                });
            } else {
                vh.crossReferenceButton.setClickable(false);
                vh.crossReferenceLayout.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so a recycled cell reports the verse it
            // currently shows.
            vh.cellLayout.setOnClickListener((View view) -> {
                if (verseListener != null) {
                    verseListener.onVerseClicked(verse);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header row uses the chapter-notes header layout, and every other row uses
        // verse_cell.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(LayoutResources.fragment_header_chapter_notes, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutResources.verse_cell, viewGroup, false);
        return new VerseViewHolder(view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the header row's text view, filled and made clickable in onBindViewHolder.
         */
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(ViewIds.header_text);
        }
    }


    class VerseViewHolder extends RecyclerView.ViewHolder {

        protected TextView verseNumber;
        protected TextView verseText;
        protected Button crossReferenceButton;
        protected View crossReferenceLayout;
        protected View cellLayout;

        public VerseViewHolder(View v) {
            super(v);
            verseNumber = (TextView) v.findViewById(ViewIds.verseNumber);
            verseText = (TextView) v.findViewById(ViewIds.verse);
            cellLayout = v.findViewById(ViewIds.cell_layout);
            crossReferenceButton = (Button) v.findViewById(ViewIds.cross_reference_button);
            crossReferenceLayout = v.findViewById(ViewIds.cross_reference_layout);
        }
    }

    /**
     * The listener can be set or replaced at any time; cells bound afterwards use the new one.
     */
    public void setVerseListener(VerseActionListener verseListener) {
        this.verseListener = verseListener;
    }

    private VerseActionListener verseListener;


    /**
     * This interface is implemented by whoever shows the verses: it receives the tapped verse's
     * Bookmark2, either from a cell tap or from the cross-reference button.
     */
    public interface VerseActionListener {
        public void onVerseClicked(Bookmark2 verse);

        public void onCrossReferencesClicked(Bookmark2 verse);
    }
}
