/*
 * Shows the saved bookmarks in a list that can be narrowed by highlight color, and lets the user
 * pick one to hand back to the calling activity. onCreateView sets up the list and starts
 * loadBookmarks, which reads every bookmark from BookmarkDatabase and stores them in reverse order
 * in bookmarks. It then applies a color filter, and the result in filteredBookmarks is what the
 * adapter shows. A color popup opened from the options menu carries two radio groups whose
 * listeners receive this fragment. Tapping a row returns a book_chapter_verse tag as the activity
 * result.
 */
package com.garneria.lib.core.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.MenuResources;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.StyleResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.customviews.EmptyRecyclerView;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.divider.DividerDecoration;

import java.util.ArrayList;
import java.util.Collections;

public class BookmarksFragment extends Fragment {

    private TextView emptyView;
    EmptyRecyclerView recyclerView;
    PopupWindow colorPopup;
    RadioGroup firstGroup, secondGroup;
    View rootView;
    /**
     * bookmarks holds everything loaded, while the adapter counts and binds only
     * filteredBookmarks, so no rows appear until filterByColor has run.
     */
    ArrayList<Bookmark> bookmarks = new ArrayList<>();
    ArrayList<Bookmark> filteredBookmarks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(StringResources.menu_bookmarks));
        setHasOptionsMenu(true);

        // The popup and its radio groups are built in onCreate, before onCreateView starts a load,
        // so secondGroup exists when the load's response listener uses it.
        LayoutInflater layoutInflater
                = (LayoutInflater)getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(LayoutResources.dialog_color, null);
        colorPopup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setOutsideTouchable(true);
        colorPopup.setAnimationStyle(StyleResources.AnimationPopup);
        // A transparent ColorDrawable is set because PopupWindow needs a background drawable on
        // older platforms for outside touches to dismiss it.
        colorPopup.setBackgroundDrawable(new ColorDrawable());

        firstGroup = (RadioGroup)popupView.findViewById(ViewIds.grp1);
        secondGroup = (RadioGroup)popupView.findViewById(ViewIds.grp2);

        firstGroup.setOnCheckedChangeListener(new RadioGroupListener(this, popupView));
        secondGroup.setOnCheckedChangeListener(new OffsetRadioGroupListener(this, popupView));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuResources.menu_bookmark, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutResources.bookmarks_layout, container, false);
        bookmarks.clear();

        AppState.currentScreen = 1;
        recyclerView = rootView.findViewById(ViewIds.cardview);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity().getApplicationContext(),
                ContextCompat.getDrawable(getActivity(), DrawableIds.divider)));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = (TextView)rootView.findViewById(android.R.id.empty);
        recyclerView.setAdapter(new BookmarkAdapter());
        recyclerView.setEmptyView(emptyView);
        // Placeholder text until loadBookmarks replaces it with the outcome of the load.
        recyclerView.setEmptyViewText("Loading Bookmarks..");

        loadBookmarks();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==ViewIds.colorpicker){
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            // The popup is placed with no gravity, its x taken as the full display width from
            // getSize and its y fixed at 40 pixels.
            colorPopup.showAtLocation((View)getActivity().findViewById(ViewIds.toolbar), Gravity.NO_GRAVITY,
                    point.x, 40);
        }
        return super.onOptionsItemSelected(item);
    }


    final void loadBookmarks(){
        // The database query is the task body, and its returned list is what the response listener
        // receives.
        AsyncTasks.AsyncBuilder<ArrayList<Bookmark>> bookmarksLoader = AsyncTasks.newBuilder(() -> {
            return BookmarkDatabase.getInstance(getActivity()).getAllBookmarks();
        });
        bookmarksLoader.setResponseListener(list ->
        {
            bookmarks.clear();
            bookmarks.addAll(list);
            // Reversed so the last entry returned by the database is listed first.
            Collections.reverse(bookmarks);
            // The empty text is chosen from the full list, so after a successful load with
            // bookmarks, an empty filter result shows no text.
            if(bookmarks.size() == 0){
                recyclerView.setEmptyViewText("No Bookmarks");
            }
            else{
                recyclerView.setEmptyViewText("");
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            // If child 4 of the second group is not yet checked, checking it fires that group's
            // change listener. If it already is checked, RadioGroup raises no change event, so the
            // else branch applies the unfiltered list itself with color 9.
            if(!((RadioButton)secondGroup.getChildAt(4)).isChecked()){
                ((RadioButton)secondGroup.getChildAt(4)).setChecked(true);
            }
            else {
                filterByColor(9);
            }
        });
        // A failed load leaves both lists as they were and only changes the empty text.
        bookmarksLoader.setErrorListener( ex -> {
            recyclerView.setEmptyViewText("No Bookmarks");
        });
        bookmarksLoader.start();
    }


    /**
     * Rebuilds filteredBookmarks from bookmarks in their current order, keeping those whose
     * colorIndex equals color, so 2 keeps only bookmarks with index 2. The popup is then closed if
     * open and the list refreshed.
     */
    void filterByColor(int color){
        filteredBookmarks.clear();
        // 9 selects every bookmark regardless of its color
        if(color == 9){
            filteredBookmarks.addAll(bookmarks);
        }
        else{
            for(Bookmark bookmark :bookmarks){
                if(bookmark.colorIndex == color){
                    filteredBookmarks.add(bookmark);
                }
            }
        }
        if(colorPopup!=null && colorPopup.isShowing()){
            colorPopup.dismiss();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }



    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>{
        final BookmarksFragment fragment = BookmarksFragment.this;

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position) {
            // The adapter's bookmark field is overwritten on every bind, so it only holds the most
            // recently bound row.
            bookmark = filteredBookmarks.get(position);
            // colorIndex must be a valid index into AppState.highlightColors, or binding throws.
            holder.nameView.setTextColor(AppState.highlightColors[bookmark.colorIndex]);
            holder.nameView.setText(bookmark.bookName.trim() +" " +
                    bookmark.chapter +
                    " : " + bookmark.verse);
            holder.verseView.setText(bookmark.verseText.trim());
            if(bookmark.notes.isEmpty()){
                holder.notesView.setVisibility(View.GONE);
            }
            else{
                holder.notesView.setVisibility(View.VISIBLE);
                holder.notesView.setText("NOTE: " + bookmark.notes);
            }
            holder.dateView.setText(formatDate(bookmark.date));
            // Close handling is delegated with the row position captured at bind time.
            holder.closeButton.setOnClickListener(new ItemClickListener(this, position));
            holder.clickableView.setOnClickListener(view -> {
                // Re-read by position at click time rather than taken from the shared bookmark
                // field, which may belong to another row by then.
                Bookmark bookmark = filteredBookmarks.get(position);
                // Builds the tag as book_chapter_verse, so book 43, chapter 3, verse 16 gives
                // 43_3_16, then finishes the activity with RESULT_OK carrying it under "result".
                String bkTag = String.format("%1$d_%2$d_%3$d",
                        bookmark.book, bookmark.chapter, bookmark.verse);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result",bkTag);
                getActivity().setResult(getActivity().RESULT_OK,returnIntent);
                getActivity().finish();
            });
        }
        Bookmark bookmark;
        @Override
        public int getItemCount() {
            return filteredBookmarks.size();
        }
        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.bookmarks_child, parent, false);
            return new BookmarkViewHolder(itemView);
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, notesView, verseView, dateView;
            ImageView closeButton;
            View clickableView;
            public BookmarkViewHolder(View v) {
                super(v);
                nameView = (TextView) v.findViewById(ViewIds.bookmarks_name);
                verseView = (TextView) v.findViewById(ViewIds.bookmarks_verse);
                notesView = (TextView) v.findViewById(ViewIds.bookmark_notes);
                dateView = (TextView) v.findViewById(ViewIds.bookmarks_date);
                closeButton = (ImageView) v.findViewById(ViewIds.close);
                clickableView = v.findViewById(ViewIds.clickable);
            }
        }
    }

    /**
     * Uses minute resolution, with a one-week transition: dates within a week read as relative
     * times and older ones as absolute dates, all abbreviated.
     */
    private String formatDate(long date){
       return DateUtils.getRelativeDateTimeString(getActivity(), date,
               DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
               DateUtils.FORMAT_ABBREV_ALL).toString();
    }


    /**
     * Asks before deleting; the given bookmark is handed to the listener on the YES button, while
     * NO gets a listener holding only this fragment.
     */
    void confirmDelete(Bookmark bookmark){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("DELETE  BOOKMARK");
        alertDialog.setMessage("Are you sure to delete this item?");
        alertDialog.setIcon(DrawableIds.close_icon);
        alertDialog.setPositiveButton("YES", new BookmarkRemoveListener(this, bookmark));
        alertDialog.setNegativeButton("NO", new CancelDialogListener(this));
        alertDialog.show();
    }
}
