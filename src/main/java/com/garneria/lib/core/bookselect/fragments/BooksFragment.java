/*
 * Shows a searchable list of books and lets the user pick one through the BibleNavigator held in
 * mcallbacks. Typing in the search box runs ValueFilter, which copies matching books from
 * mcallbacks.getBooks() into filteredlist. The adapter reads filteredlist for its count and its
 * rows. The adapter highlights the row whose zero-based index (bookNumber minus one) equals its
 * activated value, which follows the navigator's current book. Tapping a row stores that book as
 * current, resets chapter and verse to zero and then calls setNewpage(1).
 */
package com.garneria.lib.core.bookselect.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.divider.DividerDecoration;
import com.garneria.lib.core.model.Book;

import java.util.ArrayList;

public class BooksFragment extends CommonFragment {
    private static final String TAG = "BooksFragment";
    View rootView;
    EditText editSearch;
    private RecyclerView mlist;
    private TextWatcher mSearchTw;
    private RadioGroup mGroup;
    /**
     * Rows currently shown. Only ValueFilter.publishResults writes this list and only listadapter
     * reads it, so it stays empty until the first filter pass publishes.
     */
    ArrayList<Book> filteredlist = new ArrayList<>();

    @Override
    public NestedScrollView getScrollingView() {
        return null;
    }

    @Override
    public void OnPageChangeRefresh() {
        // A refresh can arrive before onCreateView has created the list, so the highlight is
        // resynced only once mlist exists.
        if (mlist != null)
            ((listadapter) mlist.getAdapter()).setActivated(mcallbacks.getCurrentBook());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.booksfragment, container, false);
        mlist = rootView.findViewById(ViewIds.bookslist);
        editSearch = rootView.findViewById(ViewIds.txt_search);
        editSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mlist.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerDecoration itemDecoration = new DividerDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), DrawableIds.divider));
        // Starts each divider line this many pixels in from the left edge of the row.
        itemDecoration.setLeftInset(getResources().getDimensionPixelOffset(DimensionResIds.margin_56dp));
        mlist.addItemDecoration(itemDecoration);
        mlist.setAdapter(new listadapter(getActivity()));
        ((listadapter) mlist.getAdapter()).setActivated(mcallbacks.getCurrentBook());
        mSearchTw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                ((listadapter) mlist.getAdapter()).getFilter().filter(s);
            }
        };
        editSearch.addTextChangedListener(mSearchTw);
        ((listadapter) mlist.getAdapter()).getFilter().filter(null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class listadapter extends RecyclerView.Adapter<MyViewHolder> {
        Context mContext;
        /**
         * Zero-based index of the highlighted book, compared with bookNumber minus one.
         */
        int activated = 0;
        ValueFilter filter;

        public listadapter(Context mContext) {
            this.mContext = mContext;
            filter = new ValueFilter();
        }

        @Override
        public int getItemCount() {
            return filteredlist.size();
        }

        public void setActivated(int n) {
            activated = n;
            // Rebinds every row, because the old and new highlighted rows can sit anywhere in the
            // filtered list.
            notifyDataSetChanged();
        }

        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // bookNumber is one-based while activated is zero-based. With activated 2, the row
            // whose bookNumber is 3 is highlighted.
            if (filteredlist.get(position).bookNumber - 1 != activated) {
                holder.book.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));
                holder.container.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.transparent));
            } else {
                holder.book.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.liteappcolor));
                holder.container.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.grey));
            }
            boolean old;
            // A book whose zero-based index is below the integer in the old_book_count string gets
            // the brown circle and a white number. If that string reads 5, books 1 to 5 qualify
            // and book 6 does not. The string must parse as an integer, or binding throws
            // NumberFormatException.
            if (filteredlist.get(position).bookNumber - 1 < Integer.parseInt(getString(StringResources.old_book_count))) {
                old = true;
            } else {
                old = false;
            }

            holder.booknumber.setText(String.valueOf(filteredlist.get(position).bookNumber));

            if (old) {
                holder.booknumber.setBackgroundResource(DrawableIds.numbering_circle_bg_selected_brown);
            } else {
                holder.booknumber.setBackgroundResource(DrawableIds.numbering_circle_bg_normal);
            }

            holder.booknumber.setTextColor(ContextCompat.getColor(getContext(), old ? ColorIds.white : ColorIds.darkappcolor));
            holder.book.setText(filteredlist.get(position).bookName.trim());
            holder.itemView.setOnClickListener(view -> {
                // The book is stored first so that getCurrentBook returns it for the highlight.
                // Chapter and verse reset to 0 because they belonged to the old book.
                // setNewpage(1) comes last, once the selection is complete.
                mcallbacks.setCurrentBook(filteredlist.get(position).bookNumber - 1);
                setActivated(mcallbacks.getCurrentBook());
                mcallbacks.setCurrentChapter(0);
                mcallbacks.setCurrentVerse(0);
                mcallbacks.setNewpage(1);
            });
        }

        private ValueFilter getFilter() {
            return filter;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.books_fragment_child, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    private class ValueFilter extends Filter {
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query keeps every book. Otherwise a book matches when its
            // lowercased name contains the lowercased query, so "gen" matches a name containing
            // "Gen".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Book> filterList = new ArrayList<Book>();
                for (int i = 0; i < mcallbacks.getBooks().size(); i++) {
                    Book book = (Book) mcallbacks.getBooks().get(i);

                    if (book.bookName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(book);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mcallbacks.getBooks().size();
                results.values = mcallbacks.getBooks();
            }
            return results;

        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces the shown rows wholesale before notifying the
            // adapter.
            filteredlist.clear();
            filteredlist.addAll((ArrayList<Book>) results.values);
            mlist.getAdapter().notifyDataSetChanged();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView book;
        View container;
        TextView booknumber;

        public MyViewHolder(View view) {
            super(view);
            book = view.findViewById(ViewIds.book);
            booknumber = view.findViewById(ViewIds.book_number);
            container = view.findViewById(ViewIds.book_container);

        }
    }
}
