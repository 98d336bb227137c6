/*
 * Shows one chapter of the reader and handles taps on its verses. onCreate splits the "info"
 * argument into book and chapter numbers. onStart calls loadChapter, which fetches the Passage off
 * the main thread and hands it to showChapter; showChapter fills the shared verses list, redraws
 * through refreshLayout, then restoreScroll jumps to a pending verse. Display follows static
 * Homescreen flags: readingStyle picks the paragraph view or the list, nightBackground picks the
 * colours, and textSize sets the size. Verse actions write highlights, underlines, bookmarks and
 * cross-references through BookmarkDatabase in background tasks and redraw at once with
 * refreshContent.
 */
package com.garneria.lib.core.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garneria.lib.core.BooleanResIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.bottomsheet.CrossReferenceDialog;
import com.garneria.lib.core.bottomsheet.OverlayMenuDialog;
import com.garneria.lib.core.bottomsheet.VerseInfoSheet;
import com.garneria.lib.core.bookselect.BookSelectCallback;
import com.garneria.lib.core.bookselect.SelectDialogFragment;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.common.fragments.AutoScrollFragment;
import com.garneria.lib.core.customviews.SuperTextView;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.divider.DividerDecoration;
import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.model.records.CrossReference;
import com.garneria.lib.core.home.adapters.VerseAdapter;
import com.garneria.lib.core.home.service.BibleService;

import java.util.ArrayList;

/**
 * The fragment is the listener for its own adapter, paragraph view, overlay menu, cross-reference
 * dialog and book picker, so every verse action ends up in this class.
 */
public class ChapterFragment extends AutoScrollFragment implements BookSelectCallback,
        OverlayMenuDialog.OverlayActionListener,
        CrossReferenceDialog.CrossReferenceListener,
        VerseAdapter.VerseActionListener {

    /**
     * Hidden in onCreateView and shown only by a successful load, so after a failed load neither
     * the content nor the loading bar is visible.
     */
    private View contentHolder;
    private ProgressBar loadingBar;
    //selected info
    String[] infoParts;
    // views
    View rootView;
    RecyclerView recyclerView;
    /**
     * Paragraph-mode view; it also reports verse taps to this fragment and holds the verseOffsets
     * that restoreScroll reads.
     */
    SuperTextView paragraphView;
    private TextView headerText;
    private NestedScrollView scrollView;
    // adapter
    private VerseAdapter adapter;

    OverlayMenuDialog infoDialog;
    CrossReferenceDialog crossReferenceDialog;

    // members
    private LinearLayoutManager layoutManager;
    DividerDecoration dividerDecoration;
    /**
     * Starts with AsyncTasks.createFuture(), so onDestroyView has an object to query even if no
     * load has started; loadChapter replaces it with each started task.
     */
    AsyncTasks.Cancellable loadTask = AsyncTasks.createFuture();

    /**
     * Registered for the receiver_key action in onCreateView and unregistered in onDestroyView.
     */
    BroadcastReceiver receiver = new ReaderEventReceiver(this);
    /**
     * Set by onVerseClicked and read by onBookChangeSelect as the source verse of a new
     * cross-reference.
     */
    private Bookmark2 selectedVerse = null;

    /**
     * Verses of the loaded chapter, emptied in onDestroyView and refilled by showChapter.
     */
    ArrayList<Bookmark2> verses = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the static key when the argument is null. For example, "2_10" splits into
        // ["2","10"], and loadChapter parses the first two parts as book and chapter.
        String info = getArguments().getString("info");
        if (info == null) {
            info = Homescreen.selectedChapterKey;
        }
        Crashlytics.log("Creating fragment for position = "
                + Homescreen.selectedChapter
                + " , " + info);
        infoParts = info.split("_");

        // The divider drawable follows the night flag; applyTheme swaps it when the theme changes.
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                Homescreen.nightBackground ? DrawableIds.divider_dark
                        : DrawableIds.divider);
        dividerDecoration = new DividerDecoration(getActivity(), drawable);
        // Indents each divider by 56dp from the left edge.
        dividerDecoration.setLeftInset(getResources().getDimensionPixelOffset(DimensionResIds.margin_56dp));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        rootView = inflater.inflate(LayoutResources.fragment, null);
        loadingBar = (ProgressBar) rootView.findViewById(ViewIds.loading);
        // The loading bar shows and the content stays hidden until the response listener in
        // loadChapter swaps them.
        setLoadingVisible(true);
        contentHolder = rootView.findViewById(ViewIds.contentHolder);
        contentHolder.setVisibility(View.GONE);
        headerText  = (TextView) rootView.findViewById(ViewIds.header_text);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        paragraphView = (SuperTextView) rootView.findViewById(ViewIds.supertext);
        scrollView = (NestedScrollView) rootView.findViewById(ViewIds.paragraphcontainer);
        paragraphView.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VerseAdapter(getActivity(), verses);
        adapter.setVerseListener(this);
        recyclerView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(StringResources.receiver_key));
        // Paired with the unregister in onDestroyView, so the receiver is registered only while
        // the view exists.
        getActivity().registerReceiver(receiver, filter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        // showChapter checks isDone and isCancelled, so cancelling here keeps a late result from
        // being drawn into a destroyed view.
        if (!loadTask.isDone()) {
            loadTask.cancel();
        }
        // The verses belong to this view's lists, so a new view loads them again in onStart.
        verses.clear();
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        Crashlytics.log("Afragment : loading data  onActivityCreated() "
                + getArguments().getString("info"));
        // Loads only while the verse list is empty (onDestroyView empties it), so returning to a
        // started fragment with its view does not reload the chapter.
        if (verses.isEmpty() && isAdded()) {
            loadChapter();
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the "book_chapter" key under "info", which onCreate reads back. A null key makes
     * onCreate fall back to Homescreen.selectedChapterKey.
     */
    public static ChapterFragment newInstance(String info) {
        ChapterFragment fragment = new ChapterFragment();
        Bundle args = new Bundle();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    private void showHeader(final Passage passage) {
        // Runs only for a non-empty note. It is also the save callback of the notes dialog, so
        // each edit is stored and shown again.
        if (!TextUtils.isEmpty(passage.getNote())) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                    getActivity().getApplicationContext());
            // Stores the note synchronously with commit under "book_chapter"; for book 2, chapter
            // 10 the key is "2_10".
            prefs.edit().putString(String.format("%1$s_%2$s",
                    infoParts[0], infoParts[1]),
                    passage.getNote()).commit();
            headerText.setText(passage.getNote());
            // The listener reopens the notes dialog with showHeader as its callback, so the header
            // stays editable after each save.
            View.OnClickListener listener = v -> DialogUtils
                    .showChapterNotesDialog(getActivity(), passage, this::showHeader);
            headerText.setOnClickListener(listener);
            adapter.setHeader(passage.getNote(),
                    listener);
        }
    }

    final void loadChapter() {
        // Both guards stop the load when the fragment has no activity, because the task needs its
        // application context and the listeners touch views.
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Runs BibleService.loadChapter in the background with the book and chapter parsed from
        // infoParts.
        AsyncTasks.AsyncBuilder<Passage> builder = AsyncTasks.newBuilder(() -> BibleService
                .getInstance()
                .loadChapter(getActivity().getApplicationContext(),
                        Integer.parseInt(infoParts[0]),
                        Integer.parseInt(infoParts[1])));
        // On success the bar hides, the content shows, and showChapter fills the list.
        builder.setResponseListener(passage -> {
            setLoadingVisible(false);
            contentHolder.setVisibility(View.VISIBLE);
            showChapter(passage);
        });
        // On failure the bar hides but the content stays hidden, and the error is logged and shown
        // as a toast.
        builder.setErrorListener(exception -> {
            Analytics.logException("afragment", exception);
            setLoadingVisible(false);
            DialogUtils.showToast(getActivity(), "Unknown Error : Try " +
                    "flipping pages towards right or relaunch the app to resolve it.");
        });
        // Keeping the started task lets onDestroyView cancel it and lets showChapter test its
        // state.
        loadTask = builder.start();
    }

    @Override
    public View getScrollingView() {
        // Paragraph mode scrolls the NestedScrollView; list mode scrolls the RecyclerView.
        return Homescreen.readingStyle ? scrollView : recyclerView;
    }

    @Override
    public void onBookChangeSelect(String bookAndChapter) {
        // bookAndChapter arrives as "book_chapter_verse"; an empty value does nothing.
        if(!TextUtils.isEmpty(bookAndChapter)) {
            String[] infoArray = bookAndChapter.split("_");
            // Needs the verse stored by onVerseClicked; with none selected, the choice is dropped.
            if (selectedVerse != null) {
                final int bookNumber = Integer.parseInt(infoArray[0]);
                final int chapterNumber = Integer.parseInt(infoArray[1]);
                final int verseNumber = Integer.parseInt(infoArray[2]);
                // For example, picking "2_10_5" while verse 2:10:5 is selected only shows a toast.
                if (selectedVerse.bookNumber == bookNumber &&
                        selectedVerse.chapter == chapterNumber &&
                        selectedVerse.verse == verseNumber
                        ) {
                    DialogUtils.showToast(getActivity(), "Same Verse cannot be Cross-referenced.");
                    return;
                }
                // The database write runs in the background and returns the new record. A null
                // result skips both the broadcast and the toast.
                AsyncTasks.AsyncBuilder<CrossReference> builder = AsyncTasks
                        .newBuilder(() -> {
                            BookmarkDatabase dbInstance = BookmarkDatabase.getInstance
                                    (getActivity());
                            return dbInstance.addCrossReference(getActivity(), selectedVerse,
                                    bookNumber, chapterNumber, verseNumber);
                        });
                builder.setResponseListener(crossReference -> {
                    if (crossReference != null) {
                        // Broadcasts the record with key 3 on the receiver_key action, the same
                        // action this fragment's receiver is registered for.
                        Intent intent = new Intent(getString(StringResources.receiver_key));
                        intent.putExtra("key", 3);
                        intent.putExtra("cross_reference", crossReference);
                        getActivity().sendBroadcast(intent);
                        DialogUtils.showToast(getActivity(), "New Cross-reference Added.");
                    }
                });
                builder.setErrorListener(e ->
                        DialogUtils.showToast(getActivity(), "Error "
                                + e.getMessage()));
                builder.start();

            }
        }
    }

    private void showChapter(final Passage passage) {
        // Ignores the result unless loadTask has finished and was not cancelled.
        if (!loadTask.isDone()) {
            return;
        }
        if (loadTask.isCancelled()) {
            return;
        }
        // Cleared and refilled in place: the adapter was built with this list object, and
        // refreshContent hands the same list to paragraphView.
        verses.clear();
        headerText.setText(passage.getNote());
        // The same notes-dialog listener as in showHeader, set here even when the note is empty.
        View.OnClickListener listener = v -> {
            DialogUtils.showChapterNotesDialog(getActivity(), passage,
                    this::showHeader);
        };
        headerText.setOnClickListener(listener);
        verses.addAll(passage.verses);
        adapter.setHeader(passage.getNote(), listener);
        // refreshLayout redraws in the current mode before restoreScroll adds its layout listener.
        refreshLayout();
        restoreScroll();
    }


    final void applyLayout() {
        Crashlytics.log("Afragment setStyle()");
        // The null checks let this run before onCreateView has created the views.
        if (Homescreen.readingStyle) {
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
            }
        }
        refreshContent();
    }


    /**
     * Paragraph mode rebuilds paragraphView from verses and reapplies textSize; list mode asks the
     * adapter to rebind every row.
     */
    private void refreshContent() {
        if (Homescreen.readingStyle) {
            if (paragraphView != null) {
                paragraphView.setContent(verses);
                paragraphView.setTextSize(Homescreen.textSize);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void applyTextSize() {
        Crashlytics.log("Afragment setTextSize()");
        // Paragraph mode sets the size directly; list mode only rebinds the rows.
        if (Homescreen.readingStyle) {
            if (paragraphView != null) {
                paragraphView.setTextSize(Homescreen.textSize);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    final void applyTheme() {
        Crashlytics.log("Afragment setTheme()");
        // Skipped until the fragment has a view, because the method touches rootView and its
        // children.
        if (getView() != null) {
            // The card lookup runs only when the isTablet resource is true.
            if(getResources().getBoolean(BooleanResIds.isTablet)) {
                CardView cardView = (CardView) rootView.findViewById(ViewIds.card_view);
                cardView.setCardBackgroundColor(Homescreen.nightBackground ? AppState.darkColor :
                        AppState.whiteColor);
            }
            if (recyclerView != null) {
                // Removing before re-adding keeps a single divider decoration and lets the new
                // drawable take effect.
                recyclerView.removeItemDecoration(dividerDecoration);
                dividerDecoration.setDivider(ContextCompat.getDrawable(getActivity(),
                        Homescreen.nightBackground ? DrawableIds.divider_dark
                                : DrawableIds.divider));
                recyclerView.addItemDecoration(dividerDecoration);
            }
            applyLayout();
        }
    }

    /**
     * Full redraw: applyTheme ends in applyLayout and refreshContent, then applyTextSize sets the
     * size. In list mode the adapter is therefore notified twice.
     */
    void refreshLayout() {
        applyTheme();
        applyTextSize();
    }

    @Override
    public void onHighlightClicked(Bookmark2 verse) {
        Crashlytics.log("Afragment onHighlightClicked()");
        if (verse != null) {
            BookmarkDetails details = verse.details;
            // A verse with no record gets a new one copied from the verse, with startOffset 1
            // marking the highlight and endOffset 0 marking no underline.
            if (details == null) {
                details = new BookmarkDetails();
                details.endOffset = 0;
                details.startOffset = 1;
                details.text = verse.bookName;
                details.bookNumber = verse.bookNumber;
                details.chapter = verse.chapter;
                details.verse = verse.verse;
                details.label = verse.verseText;
            } else {
                // XOR with 1 flips 0 and 1. A record with startOffset 1 and endOffset 1 becomes 0
                // and 1, keeping only the underline; from 1 and 0 it becomes 0 and 0, which
                // toggleMark deletes.
                details.startOffset = 1 ^ details.startOffset;
            }
            toggleMark(verse, details);
        }
    }


    /**
     * Mirror of onHighlightClicked: a new record starts with underline only, and a tap flips
     * endOffset.
     */
    @Override
    public void onUnderlineClicked(Bookmark2 verse) {
        Crashlytics.log("Afragment onUnderlineClicked()");
        if (verse != null) {
            BookmarkDetails details = verse.details;
            if (details == null) {
                details = new BookmarkDetails();
                details.endOffset = 1;
                details.startOffset = 0;
                details.text = verse.bookName;
                details.bookNumber = verse.bookNumber;
                details.chapter = verse.chapter;
                details.verse = verse.verse;
                details.label = verse.verseText;
            } else {
                // Flips endOffset the same way; if startOffset is already 0, the record becomes 0
                // and 0 and is deleted.
                details.endOffset = 1 ^ details.endOffset;
            }
            toggleMark(verse, details);
        }
    }

    private void toggleMark(Bookmark2 verse, BookmarkDetails details) {
        Crashlytics.log("Afragment toggleHighlightorUnderline()");
        // A record with both flags at 0 is detached from the verse and deleted. Any other record
        // is stamped with the current time, attached and inserted.
        if (details.endOffset == 0 && details.startOffset == 0) {
            verse.details = null;
            AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> BookmarkDatabase
                    .getInstance(getActivity())
                    .deleteHighlight(details));
            builder.setResponseListener(_void -> {
            });
            builder.start();
        } else {
            details.createdAt = System.currentTimeMillis();
            verse.details = details;
            AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> BookmarkDatabase
                    .getInstance(getActivity())
                    .insertHighlight(details));
            builder.setResponseListener(_void -> {
            });
            builder.start();

        }
        // Redraws at once from the in-memory record without waiting for the write; the response
        // listeners do nothing.
        refreshContent();
    }

    public void restoreScroll() {
        // 2_10_1
        try {
            // selectedChapterKey holds "book_chapter_verse", and only the fragment whose book and
            // chapter match it scrolls.
            String keyInfo = Homescreen.selectedChapterKey;
            String[] parts = keyInfo.split("_");
            if (parts[0].equals(infoParts[0]) && parts[1].equals(infoParts[1])) {
                int verseNumber = Integer.parseInt(parts[2]);
                // Resetting the key uses up the jump, so fragments for other chapters no longer
                // match it.
                Homescreen.selectedChapterKey = "1_1_1";
                if (Homescreen.readingStyle) {
                    // A verseOffsets entry has the form "x-offset", and the part after "-" is the
                    // verse's text offset. The scroll waits for a global layout, when positions are known.
                    int lineNumber = Integer.parseInt(paragraphView.verseOffsets.get(verseNumber).split("-")[1]);
                    paragraphView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToLineListener(this, lineNumber));
                } else {
                    // List positions count from zero, so key "2_10_5" in the fragment for book 2,
                    // chapter 10 scrolls to position 4.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(this, verseNumber - 1));
                }
            }
        } catch (Exception e) {
            // Any parse, split or lookup failure only skips the scroll.
            e.printStackTrace();
        }

    }

    /**
     * The bookmark is kept in verse.bookmark. Saving stamps date and deleting clears the
     * field, and each shows a toast once the write finishes.
     */
    @Override
    public void onBookmarkClicked(Bookmark2 verse) {
        Crashlytics.log("Afragment onBookmarkClicked()");
        if (verse != null) {
            DialogUtils.showBookmarkDialog(getActivity(), verse, bookmark -> {
                bookmark.date = System.currentTimeMillis();
                verse.bookmark = bookmark;
                AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> BookmarkDatabase
                        .getInstance(getActivity())
                        .insertBookmark(bookmark));
                builder.setResponseListener(_void -> DialogUtils.showToast(getActivity(), "Bookmark Added"));
                builder.start();
                // Both callbacks redraw right after starting the write, from the in-memory
                // verse.bookmark.
                refreshContent();

            }, oldBookmark -> {
                verse.bookmark = null;
                AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks.newTaskBuilder(() -> BookmarkDatabase
                        .getInstance(getActivity())
                        .deleteBookmark(oldBookmark));
                builder.setResponseListener(_void -> DialogUtils.showToast(getActivity(), "Bookmark Deleted"));
                builder.start();
                refreshContent();

            });
        }
    }

    @Override
    public void onVerseClicked(Bookmark2 verse) {
        try {
            if (getActivity() != null) {
                // onBookChangeSelect cross-references this stored verse after a book selection.
                selectedVerse = verse;
                infoDialog = new OverlayMenuDialog();
                infoDialog.setVerse(verse);
                infoDialog.setListener(this);
                infoDialog.show(getActivity().getSupportFragmentManager(), infoDialog.getTag());
            }
        } catch (Exception e) {
            // Failures while showing the menu are logged instead of thrown.
            Analytics.logException("afragment", e);
        }
    }

    @Override
    public void onCrossReferenceClicked(Bookmark2 verse) {
        Crashlytics.log("Afragment onAddCrossReference()");
        if (verse != null) {
            // Seeds the picker with "book_chapter_verse"; for example, infoParts ["2","10"] and
            // verse 5 give "2_10_5". The picker targets this fragment with request code 200.
            SelectDialogFragment dialogFragment = SelectDialogFragment.Companion.newInstance(TextUtils.join
                    ("_", infoParts) +
                    "_" + verse.verse);
            dialogFragment.setTargetFragment(this, 200);
            dialogFragment.show(getFragmentManager(), "select_fragment");
        }
    }

    @Override
    public void onInfoClicked(Bookmark2 verse) {
        Crashlytics.log("Afragment onInformationClicked()");
        VerseInfoSheet infoDialog = new VerseInfoSheet();
        infoDialog.setVerse(verse);
        infoDialog.show(getActivity().getSupportFragmentManager(), infoDialog.getTag());
    }

    @Override
    public void onCrossReferencesClicked(Bookmark2 verse) {
        if (getActivity() != null) {
            try {
                Crashlytics.log("Afragment onItemCrossReferenceClicked() ");
                crossReferenceDialog = new CrossReferenceDialog();
                crossReferenceDialog.setVerse(verse);
                crossReferenceDialog.setListener(this);
                crossReferenceDialog.show(getActivity().getSupportFragmentManager(), crossReferenceDialog
                        .getTag());
            } catch (Exception e) {
                Analytics.logException("afragment", e);
            }
        }
    }

    @Override
    public void onCrossReferenceRemoved(Bookmark2 verse, int position) {
        Crashlytics.log("Afragment onCrossReferenceRemoved()");
        if (verse != null) {
            refreshContent();
        }
    }

    @Override
    public void onCrossReferenceOpened(String reference) {
        Crashlytics.log("Afragment onCrossReferenceSelected()");
        // Forwarded only when the host activity implements CrossReferenceListener; otherwise the
        // reference is dropped.
        if (reference != null && getActivity() instanceof ChapterFragment.CrossReferenceListener) {
            ((ChapterFragment.CrossReferenceListener) getActivity()).onCrossReferenceOpened(reference);
        }

    }

    /**
     * Host activities implement this to open a reference chosen in the cross-reference dialog.
     */
    public interface CrossReferenceListener {
        void onCrossReferenceOpened(String reference);
    }

}
