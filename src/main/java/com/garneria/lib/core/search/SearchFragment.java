/*
 * Verse search screen. A query from the action-bar search view is trimmed and checked for at least
 * three characters. It is then saved as a recent suggestion and run in the background through
 * BibleService with a SQL LIKE pattern plus a book-range clause. Results go into the shared
 * results list, which the inner ResultsAdapter reads and groups under sticky book headers. The
 * book list is loaded when the view is created and fills the filter dialog's spinner. The filter
 * option persists in preferences, and the last query survives recreation through the saved-state
 * bundle. The package's listener classes read and write this fragment's package-private fields
 * directly.
 */
package com.garneria.lib.core.search;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garneria.lib.core.MenuResources;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.home.service.BibleService;
import com.garneria.lib.core.model.Book;
import com.garneria.lib.core.model.records.Bookmark2;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    StickyListHeadersListView listView;
    ProgressBar progressBar;
    TextView messageView;
    Dialog filterDialog;
    SearchRecentSuggestions suggestions;
    /**
     * Shared by this fragment, its adapter and SearchResultClickListener; it is cleared and
     * refilled in place, never reassigned, so the adapter always reads the same list.
     */
    ArrayList<Bookmark2> results = new ArrayList<>();
    SearchView searchView;
    /**
     * Both tasks start as futures from createFuture, so onDestroy can call cancel even if no real
     * task was ever started.
     */
    AsyncTasks.Cancellable categoriesTask = AsyncTasks.createFuture();
    AsyncTasks.Cancellable searchTask = AsyncTasks.createFuture();
    /**
     * 0 all books, 1 Old Testament, 2 New Testament, 3 a single book; also indexes optionLabels
     * and the dialog's radio buttons.
     */
    int filterOption = 0;
    /**
     * Zero-based position in categoryNames; the SQL clause adds 1 to get the book number.
     */
    int bookIndex = 0;
    ArrayList<String> categoryNames = new ArrayList<>();

    String lastQuery = "";
    /**
     * Indexed by filterOption, so its order must follow buildBookFilter's cases.
     */
    String[] optionLabels = {"All books", "Old Testament", "New Testament", "Book"};

    /**
     * Returns an SQL fragment that runSearch appends after the LIKE pattern. With old_book_count
     * "10" and all_book_count "25", option 1 gives " AND bk >= 0 AND bk <= 10" and option 2 gives
     * " AND bk >= 11 AND bk <= 25".
     */
    private String buildBookFilter() {
        switch (filterOption) {
            case 1:
                return " AND bk >= 0 AND bk <= " + getString(StringResources.old_book_count);
            case 2:
                String oldBooksCount = getString(StringResources.old_book_count);
                // old_book_count must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                return " AND bk >= " + (Integer.valueOf(oldBooksCount) + 1) + " AND bk <= " + getString(StringResources.all_book_count);
            case 3:
                // bookIndex 0 becomes " AND bk = 1".
                return " AND bk = " + (bookIndex + 1);
            default:
                return "";
        }
    }

    /**
     * Builds a new dialog on each call and stores it in filterDialog, which the cancel and OK
     * listeners dismiss through the owner.
     */
    public void showFilterDialog() {
        final Dialog dialog = new Dialog(getActivity());
        filterDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.search_filter_dialog);
        // The child at position filterOption is checked, so the layout's radio buttons must be
        // direct children in option order.
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(ViewIds.radioGroup);
        ((RadioButton) radioGroup.getChildAt(filterOption)).setChecked(true);
        final Spinner spinner = (Spinner) dialog.findViewById(ViewIds.spinner1);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categoryNames));
        // bookIndex must fall within categoryNames; onOptionsItemSelected opens this dialog only
        // when that list is non-empty.
        spinner.setSelection(bookIndex);
        ((Button) dialog.findViewById(ViewIds.cancel)).setOnClickListener(new CancelClickListener(this));
        ((Button) dialog.findViewById(ViewIds.ok)).setOnClickListener(new FilterOkClickListener(this, radioGroup, spinner));
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuResources.menu_search, menu);
        MenuItem item = menu.findItem(ViewIds.search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // Restores only the text without submitting it, because onCreateView has already rerun a
        // restored query.
        if (!TextUtils.isEmpty(lastQuery)) {
            searchView.setQuery(lastQuery, false);
        }
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnSuggestionListener(new SuggestionClickListener(this));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(LayoutResources.search_layout, viewGroup, false);
        setHasOptionsMenu(true);
        // The book list loads in the background, and populateCategories fills categoryNames when
        // it arrives. Until then, the filter menu item does nothing.
        AsyncTasks.AsyncBuilder<ArrayList<Book>> categoriesBuilder = AsyncTasks.newBuilder(() -> {
            return BibleService.getInstance().getBooks(getActivity().getApplicationContext());
        });
        categoriesBuilder.setResponseListener(books -> populateCategories(books));
        categoriesTask = categoriesBuilder.start();
        getActivity().setTitle(getString(StringResources.menu_search));
        filterOption = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getInt("Option", 0);
        progressBar = (ProgressBar) view.findViewById(ViewIds.loading);
        progressBar.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(ViewIds.message);
        suggestions = new SearchRecentSuggestions(getActivity(), getString(StringResources.authority), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        listView = (StickyListHeadersListView) view.findViewById(ViewIds.list);
        ResultsAdapter adapter = new ResultsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
        // On recreation the saved query is rerun only after the views above exist, because
        // onQueryTextSubmit uses suggestions, messageView, progressBar and listView.
        if (bundle != null) {
            lastQuery = bundle.getString("lastquery");
            onQueryTextSubmit(lastQuery);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.cancel();
        }
        filterDialog = null;
        categoriesTask.cancel();
        searchTask.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog opens only after the book list has arrived, so the spinner has entries to
        // select.
        if (item.getItemId() == ViewIds.colorpicker && categoryNames.size() > 0) {
            showFilterDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        query = query.trim();
        if (!query.isEmpty()) {
            // One or two characters are rejected with a toast; e.g. "ab" shows the toast and "abc"
            // searches.
            if (query.length() > 2) {
                suggestions.saveRecentQuery(query, null);
                lastQuery = query.trim();
                runSearch(query.trim());
            } else {
                Toast.makeText(getActivity(), "Atleast 3 letters required to Search", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty or blank query clears the shown results instead of searching.
            results.clear();
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        // Returning false lets the search view also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastquery", lastQuery);
    }

    /**
     * Every failure of the search task shows the same special-characters message, clears the
     * results and hides the progress bar; the exception itself is not inspected.
     */
    private void showError(Exception e) {
        messageView.setText("Please remove special characters from query and try again!");
        results.clear();
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    private void populateCategories(ArrayList<Book> books) {
        categoryNames.clear();
        for (Book category : books)
            categoryNames.add(category.bookName);
    }

    private void runSearch(final String text) {
        messageView.setText("Searching..");
        // Single quotes are doubled so the text stays inside the SQL literal.
        String input = "'%" + text.replace("'", "''") + "%'";
        // E.g. text "it's" with option 3 and bookIndex 4 gives "'%it''s%' AND bk = 5".
        final String selection = input + buildBookFilter();
        progressBar.setVisibility(View.VISIBLE);
        // Both the raw text and the built selection are passed to BibleService.search.
        AsyncTasks.AsyncBuilder<ArrayList<Bookmark2>> searchBuilder = AsyncTasks.newBuilder(() -> BibleService.getInstance().search(getActivity().getApplicationContext(), text, selection));
        searchBuilder.setResponseListener(res -> showResults(res));
        searchBuilder.setErrorListener(e -> showError(e));
        searchTask = searchBuilder.start();
    }

    private synchronized void showResults(ArrayList<Bookmark2> res) {
        results.clear();
        results.addAll(res);
        progressBar.setVisibility(View.GONE);
        String message = "Found <font color='#880000'><b>" + results.size() + "</b></font> results in ";
        if (filterOption == 3) {
            // Reads categoryNames at bookIndex, so option 3 needs the book list loaded; the result
            // reads like "Found 12 results in Book ' name '", with the count and name in dark red.
            message += optionLabels[filterOption] + " <font color='#880000'>' " + categoryNames.get(bookIndex).trim() + " '</font>";
        } else {
            message += " <font color='#880000'> ' " + optionLabels[filterOption] + " '</font>";
        }
        messageView.setText(Html.fromHtml(message));
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public class ResultsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;
        private Bookmark2 currentItem;
        String currentText;

        /**
         * Clears the shared results list when the adapter is created, so a new view starts empty
         * before any restored query is rerun.
         */
        public ResultsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            results.clear();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = inflater.inflate(LayoutResources.sticky_header, parent, false);
                holder.label = (TextView) convertView.findViewById(ViewIds.header_text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            // The header shows the bookName of the row at this position, and getHeaderId groups
            // rows into that header.
            String headerText = "" + results.get(position).bookName;
            holder.label.setText(headerText);

            return convertView;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(LayoutResources.sticky_child, parent, false);
                holder.label = (TextView) convertView.findViewById(ViewIds.header_text);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            currentItem = results.get(position);
            // E.g. chapter 3, verse 16 gives "<b>{ 3 : 16 }</b>  " plus the verse text, and
            // Html.fromHtml renders any markup in verseText instead of showing it literally.
            currentText = "<b>{ " + currentItem.chapter + " : " + currentItem.verse + " }</b>  " + currentItem.verseText;
            holder.label.setText(Html.fromHtml(currentText));
            return convertView;
        }

        class HeaderHolder {
            TextView label;
        }

        class ItemHolder {
            TextView label;
        }

        /**
         * Adjacent rows with the same bookNumber share one sticky header.
         */
        @Override
        public long getHeaderId(int position) {
            return results.get(position).bookNumber;
        }
    }
}
