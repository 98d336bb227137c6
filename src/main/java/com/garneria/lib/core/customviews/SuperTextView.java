/*
 * Builds one SpannableStringBuilder from a list of Bookmark2 rows and records where each verse
 * starts, so other code can map a verse number to a text offset. Each verse's spans are set as it
 * is appended, and LinkMovementMethod then routes taps to that verse's ClickableSpan.
 */
package com.garneria.lib.core.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.home.Homescreen;
import com.garneria.lib.core.home.adapters.VerseAdapter;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.BookmarkDetails;

import java.util.HashMap;
import java.util.List;

/**
 * Shows a chapter's verses as one paragraph, each verse led by its number. Bookmark colours,
 * highlights and underlines are drawn as VerseAdapter draws them in the list, and a tap on a verse
 * goes to the listener's onVerseClicked.
 */
public class SuperTextView extends TextView {

    /**
     * Verse number to "verse-offset", where offset is the verse's first character in the text.
     */
    public HashMap<Integer, String> verseOffsets = new HashMap<>();

    /**
     * May be null; taps are then ignored.
     */
    private VerseAdapter.VerseActionListener listener;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(VerseAdapter.VerseActionListener listener) {
        this.listener = listener;
    }

    public void setContent(List<Bookmark2> verses) {
        verseOffsets.clear();
        // The colour is chosen on every call, so content set after a theme switch follows
        // Homescreen.nightBackground.
        setTextColor(Homescreen.nightBackground ? AppState.whiteColor : AppState.blackColor);
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (final Bookmark2 verse : verses) {
            int start = text.length();
            // For verse 1 "In the beginning" at the start, the entry is "1-0". With the trailing
            // space that verse uses 19 characters, so verse 2 maps to "2-19". A repeated verse
            // number keeps only its last offset.
            verseOffsets.put(verse.verse, verse.verse + "-" + start);
            text.append(String.valueOf(verse.verse));
            text.setSpan(new SuperscriptSpan(), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The number is raised and drawn at 70% size, then a space separates it from the text.
            text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
            int textStart = text.length();
            text.append(verse.verseText.trim());
            int end = text.length();
            if (verse.bookmark != null) {
                // The bookmark colour covers the verse text only, not its number.
                text.setSpan(new ForegroundColorSpan(AppState.highlightColors[verse.bookmark.colorIndex]),
                        textStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            BookmarkDetails details = verse.details;
            if (details != null) {
                // An endOffset of 1 adds an underline and a startOffset of 1 adds a background
                // highlight; both may apply to the same verse.
                if (details.endOffset == 1) {
                    text.setSpan(new UnderlineSpan(), textStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (details.startOffset == 1) {
                    text.setSpan(new BackgroundColorSpan(AppState.highlightColor), textStart, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The tap target covers the number and the text but not the trailing space between
            // verses.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onVerseClicked(verse);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the verse's own colour and underline instead of the link style.
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
        // A transparent highlight stops a tapped verse from flashing the selection colour;
        // LinkMovementMethod is what delivers taps to a ClickableSpan.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
